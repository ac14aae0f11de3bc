/* Stand-in for FML's ModList: the mods of every META-INF/neoforge.mods.toml on the class path. */
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ModList {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");
    private static ModList instance;
    private final Map<String, URL> sources = new LinkedHashMap<>();

    private ModList() {
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    String section = "";
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                        line = line.strip();
                        Matcher m = MOD_ID.matcher(line);
                        if (line.startsWith("[")) section = line;
                        else if (section.equals("[[mods]]") && m.matches()) sources.putIfAbsent(m.group(1), url);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static ModList get() {
        if (instance == null) instance = new ModList();
        return instance;
    }

    /**
     * Counts only modId lines in [[mods]] sections written with double quotes, while NeoForge
     * parses the TOML fully and also reports minecraft and neoforge as loaded.
     */
    public boolean isLoaded(String modId) {
        return sources.containsKey(modId);
    }

    /** Mod id to the mods.toml that names it, in class path order. */
    public Map<String, URL> sources() {
        return sources;
    }
}
