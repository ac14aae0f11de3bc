/* The loader's side of the game's hooks: posts NeoForge's events on the game bus or the mod buses. */
package net.neoforged.neoforge.common;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.host.GameHooks;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

public final class NeoForgeGameHooks implements GameHooks {
    private final List<IEventBus> modBuses;

    public NeoForgeGameHooks(List<IEventBus> modBuses) {
        this.modBuses = modBuses;
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(server));
    }

    @Override
    public void playerJoined(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(player.field_13995.method_3760(), player));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void dataPacksReloaded(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(server.method_3760(), null));
    }

    @Override
    public void tabContents(ResourceKey<CreativeModeTab> key, CreativeModeTab tab, CreativeModeTab.Output output) {
        modBuses.forEach(bus -> bus.post(new BuildCreativeModeTabContentsEvent(key, output)));
    }

    @Override
    public void clientDisconnected() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }
}
