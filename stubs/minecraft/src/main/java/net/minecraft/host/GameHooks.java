/* Host hooks: the game stand-in calls these, each loader stand-in adds one and fills it with its events. */
package net.minecraft.host;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1761;
import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public interface GameHooks {
    List<GameHooks> ALL = new ArrayList<>();

    default void registerCommands(CommandDispatcher<class_2168> dispatcher, MinecraftServer server) {
    }

    default void serverStarting(MinecraftServer server) {
    }

    default void playerJoined(class_3222 player) {
    }

    default void playerLeft(class_3222 player) {
    }

    default void dataPacksReloaded(MinecraftServer server) {
    }

    default void tabContents(class_5321<class_1761> key, class_1761 tab, class_1761.class_7704 output) {
    }

    default void clientDisconnected() {
    }
}
