/*
 * Builds a menu of only the player's inventory slots, creating the three main rows before the
 * hotbar. method_7601 then treats indexes below MAIN as the main rows and the rest as the hotbar
 * when moving shift-clicked stacks.
 */
package dev.caldara.nekoroshop;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3914;

/**
 * The shop's menu: the player's own 36 inventory slots, placed where ShopScreen draws them. Slot
 * container indexes are the inventory indexes 0-35, which Trade.target carries.
 */
public final class ShopMenu extends class_1703 {
    /**
     * The first hotbar index in the menu, since the 27 main-row slots are created before the
     * hotbar.
     */
    private static final int MAIN = 27;

    private final class_3914 access;

    // the menu type's factory on the client
    public ShopMenu(int id, class_1661 inventory) {
        this(id, inventory, class_3914.field_17304);
    }

    public ShopMenu(int id, class_1661 inventory, class_3914 access) {
        super(NekoroShop.MENU.get(), id);
        this.access = access;
        // three rows from y 156, then the hotbar at 214, each from x 60
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Row 1, column 2 is menu index 11 and inventory index 20, drawn at x 96, y 174;
                // main-row inventory indexes run 9 above their menu index.
                method_7621(new class_1735(inventory, 9 + row * 9 + col, 60 + col * 18, 156 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inventory, col, 60 + col * 18, 214));
        }
    }

    /** Shift-click moves between the main inventory and the hotbar. */
    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // A main-row stack is tried against indexes 27 to the end, and a hotbar stack against 0 to
        // 26.
        boolean moved = index < MAIN
                ? method_7616(stack, MAIN, field_7761.size(), false)
                : method_7616(stack, 0, MAIN, false);
        if (!moved) return class_1799.field_8037;
        // The copy taken before moving is what gets returned, and a stack moved in full leaves
        // field_8037 in the slot rather than the emptied stack.
        slot.method_7673(stack.method_7960() ? class_1799.field_8037 : stack);
        return original;
    }

    /** Valid near the table it was opened from; opened without a table, always valid. */
    @Override
    public boolean method_7597(class_1657 player) {
        return method_17695(access, player, NekoroShop.BLOCK.get());
    }
}
