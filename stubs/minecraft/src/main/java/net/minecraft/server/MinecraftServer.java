/* Stand-in for the game's MinecraftServer: the integrated server with its world in gameDir/world. */
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2170;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5455;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.host.GameHooks;

public class MinecraftServer {
    // the vanilla and common (c:) item tags that the game's data gives to the stand-in's items
    private static final Map<String, List<String>> ITEM_TAGS = Map.ofEntries(
            Map.entry("minecraft:logs", List.of("oak_log")),
            Map.entry("minecraft:logs_that_burn", List.of("oak_log")),
            Map.entry("minecraft:oak_logs", List.of("oak_log")),
            Map.entry("minecraft:stone_crafting_materials", List.of("cobblestone")),
            Map.entry("minecraft:stone_tool_materials", List.of("cobblestone")),
            Map.entry("minecraft:beacon_payment_items", List.of("iron_ingot", "diamond", "emerald")),
            Map.entry("minecraft:trim_materials", List.of("iron_ingot", "diamond", "emerald", "redstone")),
            Map.entry("c:foods", List.of("apple", "bread")),
            Map.entry("c:foods/fruit", List.of("apple")),
            Map.entry("c:foods/bread", List.of("bread")),
            Map.entry("c:gems", List.of("diamond", "emerald")),
            Map.entry("c:gems/diamond", List.of("diamond")),
            Map.entry("c:gems/emerald", List.of("emerald")),
            Map.entry("c:ingots", List.of("iron_ingot")),
            Map.entry("c:ingots/iron", List.of("iron_ingot")),
            Map.entry("c:dusts", List.of("redstone")),
            Map.entry("c:dusts/redstone", List.of("redstone")),
            Map.entry("c:stones", List.of("stone")),
            Map.entry("c:cobblestones", List.of("cobblestone")),
            Map.entry("c:cobblestones/normal", List.of("cobblestone")),
            Map.entry("c:glass_blocks", List.of("glass")),
            Map.entry("c:glass_blocks/colorless", List.of("glass")),
            Map.entry("c:chests", List.of("chest")),
            Map.entry("c:chests/wooden", List.of("chest")),
            Map.entry("c:barrels", List.of("barrel")),
            Map.entry("c:barrels/wooden", List.of("barrel")));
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
        // Only one level is created, where the game's server loads a level for each dimension.
        this.overworld = new class_3218(this, data);
        bindItemTags();
    }

    // as the game loads its data: when the server starts and on each data pack reload
    public void bindItemTags() {
        ITEM_TAGS.forEach((tag, items) -> class_7923.field_41178.bindTag(
                class_6862.method_40092(class_7924.field_41197, class_2960.method_60654(tag)),
                items.stream().map(id -> class_7923.field_41178.method_10223(class_2960.method_60656(id))).toList()));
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
        // The task runs at once on the calling thread, while the game's server queues tasks that
        // come from other threads.
        task.run();
    }

    public void save() {
        overworld.method_17983().method_125();
    }

    // closes the menus that are no longer valid for their player
    public void tick() {
        // Only menus that are no longer valid are closed; the game's server tick also ticks its
        // levels, entities and connections.
        for (class_3222 player : players.method_14571()) {
            if (!player.field_7512.method_7597(player)) {
                player.method_7346();
            }
        }
    }
}
