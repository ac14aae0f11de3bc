/* Host launcher for the loader: runs the entry points of every fabric.mod.json, then hands over to the game's console. */
package net.fabricmc.loader.impl.launch;

import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.impl.FabricHooks;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.host.Console;
import net.minecraft.host.GameHooks;

public final class FabricHost {
    private FabricHost() {
    }

    /** args[0]: the game folder (default: run/ in the working directory). */
    public static void main(String[] args) {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        GameHooks.ALL.add(new FabricHooks());
        FabricLoader loader = FabricLoader.start(gameDir);
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        Console.run(gameDir, System.in);
        System.exit(0);
    }
}
