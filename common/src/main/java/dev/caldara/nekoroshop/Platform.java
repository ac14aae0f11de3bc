/*
 * Names what the shared code needs from the mod loader, and finds the loader's implementation
 * through ServiceLoader.
 */
package dev.caldara.nekoroshop;

import java.nio.file.Path;
import java.util.ServiceLoader;

import net.minecraft.class_3222;
import net.minecraft.class_8710;

/** Loader glue: each loader ships its implementation as a service. */
public interface Platform {
    /**
     * Set when the interface initialises; with no provider, the exception from load fails that
     * initialisation.
     */
    Platform INSTANCE = load(Platform.class);

    /** The loader's implementation of the type, found through {@link ServiceLoader}. */
    static <T> T load(Class<T> type) {
        return ServiceLoader.load(type, type.getClassLoader()).findFirst()
                .orElseThrow(() -> new IllegalStateException("No implementation of " + type.getName()));
    }

    Path configDir();

    boolean isModLoaded(String id);

    void sendToPlayer(class_3222 player, class_8710 payload);
}
