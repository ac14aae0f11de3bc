/* Stand-in for the game's Item (class_1792). */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    public static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;

    public class_1792(class_1793 properties) {
        this.maxStackSize = properties.maxStackSize;
    }

    /** Using the item in a hand; by default nothing happens. */
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }

    public int method_7882() {
        return maxStackSize;
    }

    /** The translation key: item.NAMESPACE.PATH from the registered id. */
    public String method_7876() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    /* Stand-in for Item.Properties. */
    public static class class_1793 {
        private int maxStackSize = 64;
        private class_1814 rarity = class_1814.field_8906;

        public class_1793 method_7889(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        /**
         * The rarity is kept, but nothing in this class reads it back, while Minecraft's Item
         * exposes it.
         */
        public class_1793 method_7894(class_1814 rarity) {
            this.rarity = rarity;
            return this;
        }
    }
}
