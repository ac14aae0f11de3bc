package dev.caldara.nekoroshop;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

/*
 * inventory math for the shop: counts, room, taking and giving items,
 * always by real item counts and each item's real stack cap
 */
public final class Inventories {
    private Inventories() {
    }

    // same item and same components (enchants, names), not just item==item
    public static boolean same(class_1799 a, class_1799 b) {
        return class_1799.method_31577(a, b);
    }

    // real room left for this template, clamped to int
    public static int space(class_1657 player, class_1799 template) {
        class_1661 inventory = player.method_31548();
        int max = inventory.method_58350(template);
        // long so that many slots times a large cap cannot wrap before the clamp below
        long free = 0;
        for (class_1799 stack : inventory.field_7547) {
            if (stack.method_7960()) {
                free += max;
            } else if (same(stack, template)) {
                // a stack already over the cap adds 0 rather than negative room
                free += Math.max(0, max - stack.method_7947());
            }
        }
        return (int) Math.min(Integer.MAX_VALUE, free);
    }

    // how many of this template the player really carries
    public static int count(class_1657 player, class_1799 template) {
        long count = 0;
        for (class_1799 stack : player.method_31548().field_7547) {
            if (same(stack, template)) {
                count += stack.method_7947();
            }
        }
        return (int) Math.min(Integer.MAX_VALUE, count);
    }

    /*
     * take amount of the item, counting real items, going back to front;
     * returns how many it actually took
     */
    public static int remove(class_1657 player, class_1799 template, int amount) {
        class_1661 inventory = player.method_31548();
        int left = amount;
        // stops once nothing is left to take; an amount of 0 or below takes nothing and returns 0
        for (int i = inventory.field_7547.size() - 1; i >= 0 && left > 0; i--) {
            class_1799 stack = inventory.field_7547.get(i);
            if (same(stack, template)) {
                // never more than the stack holds, so left cannot drop below 0; e.g. 10 asked with
                // 8 at the back and 4 before it takes 8, then 2
                int take = Math.min(left, stack.method_7947());
                stack.method_7934(take);
                left -= take;
            }
        }
        inventory.method_5431();
        return amount - left;
    }

    /*
     * give amount of the stack, honouring its real cap no matter how big
     * amount is; whatever does not fit drops at the feet
     */
    public static void give(class_1657 player, class_1799 template, int amount) {
        class_1661 inventory = player.method_31548();
        int max = inventory.method_58350(template);
        int left = amount;
        while (left > 0) {
            // chunks of at most the cap: 130 with a cap of 64 gives 64, 64, then 2
            int n = Math.min(left, max);
            class_1799 stack = template.method_46651(n);
            inventory.method_7394(stack);
            if (!stack.method_7960()) {
                // what is left in the stack did not fit
                player.method_7328(stack, false);
            }
            // n counts as given whether it fit or was dropped
            left -= n;
        }
        inventory.method_5431();
    }
}
