/* Stand-in for the loader's FabricLoader: game folder, config folder, the fabric.mod.json files on the class path. */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
        try {
            Enumeration<URL> files = loader().getResources("fabric.mod.json");
            while (files.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Called by the host launcher once. */
    public static FabricLoader start(Path gameDir) {
        instance = new FabricLoader(gameDir);
        return instance;
    }

    public static FabricLoader getInstance() {
        // Null until start runs, unlike the loader's instance.
        return instance;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        // Only ids from fabric.mod.json files count; the loader also reports built-in ones such as
        // minecraft and java.
        return mods.stream().anyMatch(mod -> id.equals(mod.get("id").getAsString()));
    }

    /** Instances of every class named under entrypoints.KEY, mod by mod. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement entry : entrypoints.getAsJsonArray(key)) {
                String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
                try {
                    // Needs a class with a no-argument constructor; the loader also accepts
                    // Class::member references.
                    result.add(type.cast(Class.forName(name, true, loader()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entry point " + name, e);
                }
            }
        }
        return result;
    }

    private static ClassLoader loader() {
        return Thread.currentThread().getContextClassLoader();
    }
}
