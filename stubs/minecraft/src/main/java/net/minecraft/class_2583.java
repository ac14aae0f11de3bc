/* Stand-in for the game's Style (class_2583): only the colour. */
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null);
    private final Integer color;

    private class_2583(Integer color) {
        this.color = color;
    }

    public class_2583 method_36139(int rgb) {
        return new class_2583(rgb & 0xFFFFFF);
    }

    public class_2583 method_10977(class_124 formatting) {
        return new class_2583(formatting.method_532());
    }

    /** The colour as 0xRRGGBB, or null when none is set. */
    public Integer method_10973() {
        return color;
    }
}
