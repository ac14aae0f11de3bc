/* Stand-in for the game's ServerPlayer (class_3222). */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.OptionalInt;

import net.minecraft.host.Console;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    private int menuCounter;

    public class_3222(MinecraftServer server, GameProfile profile, int permissionLevel) {
        super(server.method_30002(), profile, permissionLevel);
        this.field_13995 = server;
    }

    // whether the client plays this player
    public boolean played() {
        class_310 client = class_310.method_1551();
        return client.field_1724 != null && client.field_1724.method_5667().equals(method_5667());
    }

    public OptionalInt method_17355(class_3908 provider) {
        method_7346();
        menuCounter = menuCounter % 100 + 1;
        class_1703 menu = provider.createMenu(menuCounter, method_31548(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        field_7512 = menu;
        if (played()) {
            class_3929.open(menu, provider.method_5476());
        }
        return OptionalInt.of(menuCounter);
    }

    // closes the open menu, and the client's screen if it shows that menu; nothing when none is open
    public void method_7346() {
        class_1703 menu = field_7512;
        if (menu == field_7498) {
            return;
        }
        field_7512 = field_7498;
        menu.method_7595(this);
        class_310 client = class_310.method_1551();
        if (played() && client.field_1755 instanceof class_3936<?> screen && screen.method_17577() == menu) {
            client.method_1507(null);
        }
    }

    /**
     * Both message methods only print to the console with the player's name, the action-bar flag
     * changing just the prefix, unlike the game, which sends the message to the player's client.
     */
    public void method_43496(class_2561 message) {
        Console.print("[" + method_7334().getName() + "] " + message.getString());
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        Console.print("[" + method_7334().getName() + (actionBar ? " actionbar] " : "] ") + message.getString());
    }
}
