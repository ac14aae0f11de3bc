/* Stand-in for the game's AbstractContainerMenu (class_1703): slots, the carried stack and clicks. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    private final class_3917<?> type;
    private class_1799 carried = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int id) {
        this.type = type;
        this.field_7763 = id;
    }

    public class_3917<?> method_17358() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        return slot;
    }

    public class_1799 method_34255() {
        return carried;
    }

    public abstract class_1799 method_7601(class_1657 player, int index);

    public abstract boolean method_7597(class_1657 player);

    // the carried stack goes back to the inventory, or drops if it does not fit
    public void method_7595(class_1657 player) {
        if (!carried.method_7960()) {
            player.method_31548().method_7394(carried);
            if (!carried.method_7960()) {
                player.method_7328(carried, false);
            }
            carried = class_1799.field_8037;
        }
    }

    // true while the menu's block still stands there and the player is within 8 blocks of it
    protected static boolean method_17695(class_3914 access, class_1657 player, class_2248 block) {
        return access.evaluate((level, pos) -> level.method_8320(pos).method_26204() == block
                && player.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5)
                <= 64.0, true);
    }

    // left (0) or right (1) button; slotId -999 is outside the menu
    public void method_7593(int slotId, int button, class_1713 type, class_1657 player) {
        // Only field_7794 gets its own handling; every other click type falls through to plain
        // pick-up and place, while the game gives swap, clone, throw, drag and collect clicks
        // their own rules.
        if (type == class_1713.field_7794) {
            if (slotId < 0) {
                return;
            }
            class_1735 slot = field_7761.get(slotId);
            for (class_1799 moved = method_7601(player, slotId); !moved.method_7960()
                    && slot.method_7681() && moved.method_7909() == slot.method_7677().method_7909();
                    moved = method_7601(player, slotId)) {
            }
            return;
        }
        if (slotId == -999) {
            if (!carried.method_7960()) {
                int count = button == 0 ? carried.method_7947() : 1;
                player.method_7328(carried.method_46651(count), true);
                carried.method_7934(count);
            }
            return;
        }
        if (slotId < 0) {
            return;
        }
        class_1735 slot = field_7761.get(slotId);
        class_1799 held = slot.method_7677();
        if (held.method_7960()) {
            if (!carried.method_7960()) {
                int count = Math.min(button == 0 ? carried.method_7947() : 1, slot.field_7871.method_58350(carried));
                slot.method_7673(carried.method_46651(count));
                carried.method_7934(count);
            }
        } else if (carried.method_7960()) {
            int count = button == 0 ? held.method_7947() : (held.method_7947() + 1) / 2;
            carried = held.method_46651(count);
            held.method_7934(count);
            slot.method_7673(held.method_7960() ? class_1799.field_8037 : held);
        } else if (class_1799.method_31577(held, carried)) {
            int room = slot.field_7871.method_58350(held) - held.method_7947();
            int count = Math.max(0, Math.min(button == 0 ? carried.method_7947() : 1, room));
            held.method_7939(held.method_7947() + count);
            carried.method_7934(count);
            slot.method_7673(held);
        } else if (carried.method_7947() <= slot.field_7871.method_58350(carried)) {
            slot.method_7673(carried);
            carried = held;
        }
    }

    // merges into stacks of the same item in [start, end), then fills empty slots; true if anything moved
    protected boolean method_7616(class_1799 stack, int start, int end, boolean reverse) {
        int before = stack.method_7947();
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(reverse ? end - 1 - n : start + n);
                class_1799 held = slot.method_7677();
                int max = slot.field_7871.method_58350(stack);
                if (pass == 0 && !held.method_7960() && class_1799.method_31577(held, stack)) {
                    int move = Math.min(stack.method_7947(), max - held.method_7947());
                    if (move > 0) {
                        held.method_7939(held.method_7947() + move);
                        stack.method_7934(move);
                        slot.method_7673(held);
                    }
                } else if (pass == 1 && held.method_7960()) {
                    // Keeps filling further empty slots while the stack lasts, where the game
                    // places into one empty slot and stops; the game also asks the slot whether it
                    // accepts the item.
                    int move = Math.min(stack.method_7947(), max);
                    slot.method_7673(stack.method_46651(move));
                    stack.method_7934(move);
                }
            }
        }
        return stack.method_7947() < before;
    }
}
