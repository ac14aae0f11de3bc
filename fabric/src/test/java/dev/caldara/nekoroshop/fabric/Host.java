/*
 * Starts the Fabric host as a child JVM with this test's classpath, feeds it console lines on
 * stdin, and returns its merged stdout and stderr as one string. A Step holds back further lines
 * until the host has answered a numbered sync line, so work such as sleeping happens only after
 * every earlier line was handled.
 */
package dev.caldara.nekoroshop.fabric;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;

/** Runs the Fabric host in a process of its own on a game folder and types console lines into it. */
final class Host {
  private Host() {
  }

  /** Something done between console lines, once the host has handled every line before it. */
  interface Step {
    void run() throws Exception;
  }

  /** Each argument is a console line or a Step; returns everything the host printed. */
  static String run(Path dir, Object... lines) throws Exception {
    Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
      "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.launch.FabricHost", dir.toString())
      .redirectErrorStream(true).start();
    BufferedReader out = process.inputReader();
    StringBuilder text = new StringBuilder();
    // Closing stdin here ends the host's input before the rest of its output is read through to
    // the end.
    try (BufferedWriter in = process.outputWriter()) {
      // A new number for each Step keeps an earlier marker from ending a later wait.
      int sync = 0;
      for (Object line : lines) {
        if (line instanceof Step step) {
          // an unknown console word is answered with an error line, which marks the point reached
          String marker = "unknown console command sync" + ++sync;
          in.write("sync" + sync + "\n");
          in.flush();
          for (String l = out.readLine(); !l.contains(marker); l = out.readLine()) text.append(l).append('\n');
          step.run();
        } else {
          in.write(line + "\n");
        }
      }
    }
    out.lines().forEach(l -> text.append(l).append('\n'));
    process.waitFor();
    return text.toString();
  }

  /** Writes a file of config/Nekoro/Shop. */
  static void config(Path dir, String file, String json) throws Exception {
    // A file written before run already exists, so the host reads it instead of writing its
    // defaults.
    Path path = dir.resolve("config/Nekoro/Shop").resolve(file);
    Files.createDirectories(path.getParent());
    Files.writeString(path, json);
  }
}
