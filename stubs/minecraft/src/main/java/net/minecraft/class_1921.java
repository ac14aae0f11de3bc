/* Stand-in for the game's RenderType (class_1921): only the GUI overlay type is named. */
package net.minecraft;

public final class class_1921 {
    /**
     * Sets no render state, unlike Minecraft's GUI overlay type.
     */
    private static final class_1921 GUI_OVERLAY = new class_1921();

    private class_1921() {
    }

    public static class_1921 method_51785() {
        return GUI_OVERLAY;
    }
}
