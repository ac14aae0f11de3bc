/* Stand-in for the game's Minecraft client (class_310): the player, level, options, font, sounds and current screen. */
package net.minecraft;

import net.minecraft.host.GameHooks;

public final class class_310 {
    private static final class_310 INSTANCE = new class_310();
    /**
     * Every screen is laid out at this fixed 427 by 240 size, unlike the game, which uses the
     * window's scaled size.
     */
    private static final int WIDTH = 427;
    private static final int HEIGHT = 240;

    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    private final class_1144 soundManager = new class_1144();
    private class_634 connection;

    private class_310() {
    }

    public static class_310 method_1551() {
        return INSTANCE;
    }

    /**
     * A null screen just leaves none open here, unlike the game, which opens the title screen when
     * no level is loaded.
     */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        field_1755 = screen;
        if (old != null) {
            old.method_25432();
        }
        if (screen != null) {
            screen.method_25423(this, WIDTH, HEIGHT);
        }
    }

    public class_634 method_1562() {
        return connection;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    // a tick, then a frame that is drawn to nowhere (screens refresh their content while drawing)
    public void method_1574() {
        if (field_1755 != null) {
            field_1755.method_25393();
        }
        if (field_1755 != null) {
            field_1755.method_25394(new class_332(), -1, -1, 0);
        }
    }

    // the client now plays this server player
    public void play(class_3222 player) {
        closeScreen();
        connection = new class_634();
        field_1687 = new class_638();
        field_1724 = new class_746(player, connection);
    }

    public void disconnect() {
        closeScreen();
        field_1724 = null;
        field_1687 = null;
        connection = null;
        GameHooks.ALL.forEach(GameHooks::clientDisconnected);
    }

    // a menu the old player had open closes with its screen
    private void closeScreen() {
        if (field_1755 instanceof class_465<?>) {
            field_1724.serverPlayer().method_7346();
        }
        method_1507(null);
    }
}
