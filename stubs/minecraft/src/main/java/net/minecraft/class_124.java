/* Stand-in for the game's ChatFormatting (class_124): the colours the project names. */
package net.minecraft;

public enum class_124 {
    field_1054("yellow", 0xFFFF55),
    field_1063("dark_gray", 0x555555),
    field_1065("gold", 0xFFAA00),
    field_1068("white", 0xFFFFFF),
    field_1076("light_purple", 0xFF55FF),
    field_1079("dark_red", 0xAA0000),
    field_1080("gray", 0xAAAAAA);

    private final String id;
    private final int color;

    class_124(String id, int color) {
        this.id = id;
        this.color = color;
    }

    public Integer method_532() {
        return color;
    }

    /** The formatting with this lower-case name, or null. */
    public static class_124 method_533(String name) {
        // Exact match only; the game lowercases the name and drops non-letters first.
        for (class_124 f : values()) {
            if (f.id.equals(name)) {
                return f;
            }
        }
        return null;
    }
}
