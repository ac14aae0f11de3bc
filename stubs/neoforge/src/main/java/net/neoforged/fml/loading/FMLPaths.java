/* Stand-in for FML's FMLPaths: folders under the game folder that the host sets. */
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    static Path gameDir = Path.of("run");

    public Path get() {
        return gameDir.resolve("config");
    }
}
