/*
 * Starts the NeoForge host as a child Java process on this test's class path, writes console steps
 * to its standard input and checks the combined output. This exercises registration on both the
 * mod bus and the game bus end to end. The config written first turns the table and the catalog on
 * and lists the shop table for sale at 5.
 */
package dev.caldara.nekoroshop.neoforge;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeoForgeStartTest {
    @TempDir
    Path dir;

    @Test
    void modBusAndGameBusRegisterEverything() throws Exception {
        Files.createDirectories(dir.resolve("config/Nekoro/Shop"));
        Files.writeString(dir.resolve("config/Nekoro/Shop/shop.json"), "{ \"shop_table\": true, \"shop_catalog\": true }");
        Files.writeString(dir.resolve("config/Nekoro/Shop/server_shop.json"),
                "{ \"buy\": [ { \"item\": \"nekoroshop:shop_table\", \"price\": 5 } ] }");
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "net.neoforged.fml.loading.NeoForgeHost", dir.toString())
                .redirectErrorStream(true).start();
        // Closing the writer when the try ends closes the child's input before any output is read.
        try (BufferedWriter in = process.outputWriter()) {
            in.write("join Alice 4\n/n money add Alice 5\nmenu\nuse nekoroshop:shop_catalog\nkey ESCAPE\n"
                    + "useblock nekoroshop:shop_table\nclick 150 50\nscreen\ninv\n");
        }
        // All output is read before waitFor, so the child never blocks on a full pipe.
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        assertTrue(out.contains("[Alice] Balance of Alice is now 5 NC"), out);
        assertTrue(out.contains("menu shop order=40 available=true"), out);
        assertTrue(out.contains("screen: ShopScreen \"Shop\"\nscreen: none\nscreen: ShopScreen \"Shop\""), out);
        // the Nekoro creative tab, built through the mod bus, is the first category
        assertTrue(out.contains("item 150 48 nekoroshop:nekoro_icon x1"), out);
        assertTrue(out.contains("0 nekoroshop:shop_catalog 1"), out);
    }
}
