/* Stand-in for the game's player Inventory (class_1661): 36 slots, 0-8 the hotbar, and the off hand. */
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 implements class_1263 {
    public final List<class_1799> field_7547 = Arrays.asList(new class_1799[36]);
    public int field_7545;
    public class_1799 offhand = class_1799.field_8037;

    public class_1661() {
        field_7547.replaceAll(stack -> class_1799.field_8037);
    }

    // fills stacks of the same item first, then empty slots; what does not fit stays in stack
    public boolean method_7394(class_1799 stack) {
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            // Scans in index order and never the off hand; the game tries the selected slot and
            // off hand first.
            for (int i = 0; i < field_7547.size() && !stack.method_7960(); i++) {
                class_1799 slot = field_7547.get(i);
                if (pass == 0 && !slot.method_7960() && class_1799.method_31577(slot, stack)) {
                    int move = Math.min(stack.method_7947(), method_58350(slot) - slot.method_7947());
                    if (move > 0) {
                        slot.method_7939(slot.method_7947() + move);
                        stack.method_7934(move);
                    }
                } else if (pass == 1 && slot.method_7960()) {
                    int move = Math.min(stack.method_7947(), method_58350(stack));
                    field_7547.set(i, stack.method_46651(move));
                    stack.method_7934(move);
                }
            }
        }
        return stack.method_7947() < before;
    }

    @Override
    public int method_58350(class_1799 stack) {
        return Math.min(99, stack.method_7914());
    }

    @Override
    public int method_5439() {
        // Counts only the 36 main slots; the game's inventory also counts armour and off hand, 41
        // in all.
        return field_7547.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return field_7547.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        field_7547.set(slot, stack);
    }

    @Override
    public void method_5431() {
    }
}
