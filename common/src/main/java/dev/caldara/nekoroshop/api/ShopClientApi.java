package dev.caldara.nekoroshop.api;

import dev.caldara.nekorolibrary.client.NekoroMenus;
import dev.caldara.nekorolibrary.client.WaitMenu;
import dev.caldara.nekoroshop.client.ClientShop;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * Public client-side mini-API to the shop.
 *
 * Use {@link #menu(class_437)} to open the shop menu from any screen, and {@link #register()}
 * once at client startup to publish the shop to {@code NekoroLibrary}'s menu registry.
 */
public final class ShopClientApi {
    private ShopClientApi() {}

    /** Opens the shop menu. The server assembles it and sends the UI in place of the loading screen. */
    public static class_437 menu(class_437 parent) {
        ClientShop.requestOpen();
        // The wait screen is returned right after the request goes out; the server's UI replaces
        // it when it arrives.
        return new WaitMenu(class_2561.method_43471("nekoro.menu.shop"), "shop", parent);
    }

    public static boolean available() {
        return ClientShop.menuOn();
    }

    /** Orange if something in "My Offers" has run out of lifetime (otherwise none). */
    public static int dotColor() {
        // Zero means no dot. Orange needs the menu to be on and at least one own offer whose
        // lifetime has run out.
        return ClientShop.menuOn() && ClientShop.expiredOwn() > 0 ? 0xFFFFAA30 : 0;
    }

    /** Warning hint, if needed. */
    public static List<class_2561> dotTooltip() {
        int expired = ClientShop.expiredOwn();
        if (ClientShop.menuOn() && expired > 0) {
            return List.of(class_2561.method_43469("gui.nekoroshop.dot.expired", expired).method_27692(class_124.field_1065));
        }
        return List.of();
    }

    /** Registers the shop in the menu registry. Must be called once during client setup. */
    public static void register() {
        // The "shop" id here is the same one passed to the wait screen in menu(). Availability and
        // the dot are read through the getters above each time they are asked for.
        NekoroMenus.register(
                NekoroMenus.Menu.of("shop", 40, ShopClientApi::menu)
                        .available(ShopClientApi::available)
                        .dot(ShopClientApi::dotColor, ShopClientApi::dotTooltip));
    }
}
