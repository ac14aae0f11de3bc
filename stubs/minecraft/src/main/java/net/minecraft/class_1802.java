/* Stand-in for the game's Items (class_1802): the vanilla items the project names, under their vanilla ids. */
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8162 = item("air");
    public static final class_1792 field_8583 = block("oak_log");
    public static final class_1792 field_20412 = block("cobblestone");
    public static final class_1792 field_20390 = block("stone");
    public static final class_1792 field_8280 = block("glass");
    public static final class_1792 field_19044 = block("lantern");
    public static final class_1792 field_8810 = block("torch");
    public static final class_1792 field_8106 = block("chest");
    public static final class_1792 field_8239 = block("hopper");
    public static final class_1792 field_16307 = block("barrel");
    public static final class_1792 field_16315 = block("bell");
    public static final class_1792 field_8620 = item("iron_ingot");
    public static final class_1792 field_8477 = item("diamond");
    public static final class_1792 field_8687 = item("emerald");
    public static final class_1792 field_8725 = item("redstone");
    /**
     * Bread and apple get no food properties here, unlike Minecraft's.
     */
    public static final class_1792 field_8229 = item("bread");
    public static final class_1792 field_8279 = item("apple");

    private class_1802() {
    }

    private static class_1792 item(String id) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id),
                new class_1792(new class_1792.class_1793()));
    }

    /**
     * Registers the block as well, which Minecraft does in its Blocks class and not in Items.
     */
    private static class_1792 block(String id) {
        class_2248 block = class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(id),
                new class_2248(class_4970.class_2251.method_9637()));
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(id),
                new class_1747(block, new class_1792.class_1793()));
    }
}
