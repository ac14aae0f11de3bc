/*
 * Client-side setup. It registers the client API, binds the shop menu type to its screen on the
 * mod bus, and clears the client shop state whenever the player logs out, so nothing carries over
 * into the next connection.
 */
package dev.caldara.nekoroshop.neoforge;

import dev.caldara.nekoroshop.NekoroShop;
import dev.caldara.nekoroshop.api.ShopClientApi;
import dev.caldara.nekoroshop.client.ClientShop;
import dev.caldara.nekoroshop.client.ShopScreen;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class NeoForgeClient {
    private NeoForgeClient() {
    }

    public static void init(IEventBus modBus) {
        ShopClientApi.register();
        modBus.addListener((RegisterMenuScreensEvent event) -> event.register(NekoroShop.MENU.get(), (menu, inventory, title) -> new ShopScreen(menu, inventory, title)));
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> ClientShop.reset());
    }
}
