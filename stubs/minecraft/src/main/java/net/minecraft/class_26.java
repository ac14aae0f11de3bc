/* Stand-in for the game's DimensionDataStorage (class_26): saved data in NAME.dat files of a data folder. */
package net.minecraft;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path folder;
    private final class_7225.class_7874 registries;
    private final Map<String, class_18> cache = new HashMap<>();

    public class_26(Path folder, class_7225.class_7874 registries) {
        this.folder = folder;
        this.registries = registries;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> factory, String name) {
        T data = (T) cache.get(name);
        if (data == null) {
            data = load(factory, name);
            cache.put(name, data);
        }
        return data;
    }

    private <T extends class_18> T load(class_18.class_8645<T> factory, String name) {
        Path file = folder.resolve(name + ".dat");
        if (Files.exists(file)) {
            try {
                return factory.deserializer().apply(class_2507.read(file).method_10562("data"), registries);
            } catch (IOException | RuntimeException e) {
                LogUtils.getLogger().error("Could not load saved data {}", file, e);
            }
        }
        return factory.constructor().get();
    }

    /** Writes every dirty data to its file. */
    public void method_125() {
        cache.forEach((name, data) -> {
            if (!data.method_79()) {
                return;
            }
            class_2487 tag = new class_2487();
            // The file holds the data under "data" with no DataVersion and is written uncompressed
            // in class_2507's own layout, unlike the game, which adds DataVersion and writes
            // gzip-compressed NBT.
            tag.method_10566("data", data.method_75(new class_2487(), registries));
            try {
                class_2507.write(tag, folder.resolve(name + ".dat"));
                data.method_78(false);
            } catch (IOException e) {
                LogUtils.getLogger().error("Could not save data {}", name, e);
            }
        });
    }
}
