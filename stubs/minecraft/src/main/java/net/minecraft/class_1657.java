/* Stand-in for the game's Player (class_1657). */
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.host.Console;

public abstract class class_1657 {
    private final class_1937 level;
    private final GameProfile profile;
    private final class_1661 inventory;
    private final class_5819 random = class_5819.method_43047();
    public final class_1703 field_7498;
    public class_1703 field_7512;
    protected int permissionLevel;
    public boolean spectator;
    /**
     * The position never changes, unlike the game, where the player moves; these fixed coordinates
     * feed the distance checks.
     */
    private double x = 0.5;
    private double y = 64;
    private double z = 0.5;

    protected class_1657(class_1937 level, GameProfile profile, int permissionLevel) {
        this.level = level;
        this.profile = profile;
        this.permissionLevel = permissionLevel;
        this.inventory = new class_1661();
        this.field_7498 = new InventoryMenu(inventory);
        this.field_7512 = field_7498;
    }

    // a player that shares another's level, profile, inventory and permission (the client's player)
    protected class_1657(class_1657 shared) {
        this.level = shared.level;
        this.profile = shared.profile;
        this.permissionLevel = shared.permissionLevel;
        this.inventory = shared.inventory;
        this.field_7498 = shared.field_7498;
        this.field_7512 = field_7498;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public UUID method_5667() {
        return profile.getId();
    }

    public GameProfile method_7334() {
        return profile;
    }

    public class_2561 method_5476() {
        return class_2561.method_43470(profile.getName());
    }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.field_7547.get(inventory.field_7545) : inventory.offhand;
    }

    public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.field_7547.set(inventory.field_7545, stack);
        } else {
            inventory.offhand = stack;
        }
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_5687(int level) {
        return permissionLevel >= level;
    }

    // may use operator-only blocks; there are no game modes here, so the permission alone decides
    public boolean method_7338() {
        return method_5687(2);
    }

    public class_5819 method_59922() {
        return random;
    }

    // the stack falls to the ground at the player's feet; the console shows it
    public void method_7328(class_1799 stack, boolean throwRandomly) {
        if (!stack.method_7960()) {
            Console.print("drop: " + profile.getName() + " "
                    + class_7923.field_41178.method_10221(stack.method_7909()) + " " + stack.method_7947());
        }
    }

    public class_1937 method_37908() {
        return level;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /* The player's own menu: the 36 inventory slots, shift-click moving between hotbar and the rest. */
    private static final class InventoryMenu extends class_1703 {
        InventoryMenu(class_1661 inventory) {
            super(null, 0);
            // Menu slot i is inventory slot i, so the hotbar is 0-8; the game's menu puts crafting
            // and armour slots first, the hotbar at 36-44 and the off hand at 45.
            for (int i = 0; i < 36; i++) {
                method_7621(new class_1735(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 84 + (i / 9 - 1) * 18));
            }
        }

        @Override
        public class_1799 method_7601(class_1657 player, int index) {
            class_1735 slot = field_7761.get(index);
            if (!slot.method_7681()) {
                return class_1799.field_8037;
            }
            class_1799 stack = slot.method_7677();
            class_1799 before = stack.method_7972();
            if (!(index < 9 ? method_7616(stack, 9, 36, false) : method_7616(stack, 0, 9, false))) {
                return class_1799.field_8037;
            }
            slot.method_7673(stack.method_7960() ? class_1799.field_8037 : stack);
            return before;
        }

        @Override
        public boolean method_7597(class_1657 player) {
            return true;
        }
    }
}
