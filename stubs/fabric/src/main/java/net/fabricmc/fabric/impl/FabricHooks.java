/* Stand-in for the loader API's hooks into the game: fires its events from the game's hooks. */
package net.fabricmc.fabric.impl;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_2168;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.host.GameHooks;
import net.minecraft.server.MinecraftServer;

public final class FabricHooks implements GameHooks {
    @Override
    public void registerCommands(CommandDispatcher<class_2168> dispatcher, MinecraftServer server) {
        // Always INTEGRATED, whatever server runs.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, server.method_30611(),
            CommandRegistrationCallback.Environment.INTEGRATED);
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(server);
    }

    @Override
    public void playerJoined(class_3222 player) {
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player),
            payload -> ServerPlayNetworking.send(player, payload), player.field_13995);
    }

    @Override
    public void dataPacksReloaded(MinecraftServer server) {
        // Success is always reported as true, whatever the reload did.
        ServerLifecycleEvents.END_DATA_PACK_RELOAD.invoker().endDataPackReload(server, null, true);
    }

    @Override
    public void tabContents(class_5321<class_1761> key, class_1761 tab, class_1761.class_7704 output) {
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(new FabricItemGroupEntries(output));
    }

    @Override
    public void clientDisconnected() {
        class_310 client = class_310.method_1551();
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(client.method_1562(), client);
    }
}
