/* Stand-in for the game's MapColor (class_3620). */
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_15996 = new class_3620(0x8F7748);
    private final int color;

    private class_3620(int color) {
        this.color = color;
    }
}
