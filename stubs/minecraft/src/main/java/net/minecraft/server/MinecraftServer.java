/* Stand-in for the game's MinecraftServer: the integrated server with its world in gameDir/world. */
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5455;
import net.minecraft.host.GameHooks;

public class MinecraftServer {
    private final class_3324 players = new class_3324(this);
    private final class_3218 overworld;
    private class_2170 commands = new class_2170();

    public MinecraftServer(Path gameDir) {
        Path data = gameDir.resolve("world").resolve("data");
        try {
            Files.createDirectories(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        this.overworld = new class_3218(this, data);
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_5455 method_30611() {
        return class_5455.BUILT_IN;
    }

    public class_2170 method_3734() {
        return commands;
    }

    // a fresh command tree, filled by every hook (at start and on each reload, as the game does)
    public void buildCommands() {
        commands = new class_2170();
        for (GameHooks hooks : GameHooks.ALL) {
            hooks.registerCommands(commands.method_9235(), this);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    public void save() {
        overworld.method_17983().method_125();
    }

    // closes the menus that are no longer valid for their player
    public void tick() {
        for (class_3222 player : players.method_14571()) {
            if (!player.field_7512.method_7597(player)) {
                player.method_7346();
            }
        }
    }
}
