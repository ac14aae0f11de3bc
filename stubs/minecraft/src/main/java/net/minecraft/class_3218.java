/* Stand-in for the game's ServerLevel (class_3218): the overworld with its saved data storage. */
package net.minecraft;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final class_26 storage;

    public class_3218(MinecraftServer server, Path dataFolder) {
        super(false);
        this.storage = new class_26(dataFolder, server.method_30611());
    }

    public class_26 method_17983() {
        return storage;
    }
}
