/* Stand-in for the game's Font (class_327): every character is 6 px wide. */
package net.minecraft;

public final class class_327 {
    private static final int CHAR = 6;
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * CHAR;
    }

    public String method_27523(String text, int width) {
        return text.substring(0, Math.min(text.length(), Math.max(0, width / CHAR)));
    }
}
