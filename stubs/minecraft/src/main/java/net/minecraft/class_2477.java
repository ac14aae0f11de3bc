/* Stand-in for the game's Language (class_2477): en_us from every assets/NAMESPACE/lang/en_us.json on the class path. */
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;

public final class class_2477 {
    private static class_2477 instance;
    private final Map<String, String> strings = new HashMap<>();

    private class_2477() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = class_2477.class.getClassLoader();
        }
        try {
            TreeSet<String> namespaces = new TreeSet<>();
            // jars without directory entries are found through their manifest
            for (String probe : new String[] {"assets", "META-INF/MANIFEST.MF"}) {
                for (URL root : Collections.list(loader.getResources(probe))) {
                    namespaces.addAll(namespaces(root, probe.equals("assets")));
                }
            }
            for (String namespace : namespaces) {
                for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                            // Values are stored as written, while Minecraft's loader rewrites
                            // numeric format codes such as %d to %s.
                            strings.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            // One unreadable file fails the whole load, where Minecraft logs the error and goes
            // on.
            throw new IllegalStateException("Could not read the language files", e);
        }
    }

    private static TreeSet<String> namespaces(URL root, boolean folder) throws IOException {
        TreeSet<String> out = new TreeSet<>();
        if (root.getProtocol().equals("jar")) {
            ((JarURLConnection) root.openConnection()).getJarFile().stream()
                    .map(e -> e.getName().split("/"))
                    .filter(parts -> parts.length > 1 && parts[0].equals("assets"))
                    .forEach(parts -> out.add(parts[1]));
        } else if (folder && root.getProtocol().equals("file")) {
            try (Stream<Path> dirs = Files.list(Path.of(URI.create(root.toString())))) {
                dirs.forEach(dir -> out.add(dir.getFileName().toString()));
            }
        }
        return out;
    }

    public static class_2477 method_10517() {
        if (instance == null) {
            // Reads every namespace's en_us file on first call, while Minecraft's default language
            // holds only its own en_us strings.
            instance = new class_2477();
        }
        return instance;
    }

    /** The translation of key, or key itself when there is none. */
    public String method_48307(String key) {
        return strings.getOrDefault(key, key);
    }
}
