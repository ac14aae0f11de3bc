/* Stand-in for the game's AbstractContainerScreen (class_465): draws a menu's slots and sends slot clicks to it. */
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 implements class_3936<T> {
    protected final T field_2797;
    protected final class_2561 field_29347 = class_2561.method_43471("container.inventory");
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    private class_1735 hoveredSlot;

    protected class_465(T menu, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = menu;
    }

    @Override
    public T method_17577() {
        return field_2797;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        hoveredSlot = slotAt(mouseX, mouseY);
        graphics.method_51448().method_22903();
        graphics.method_51448().method_46416(field_2776, field_2800, 0);
        for (class_1735 slot : field_2797.field_7761) {
            method_2385(graphics, slot);
            if (slot == hoveredSlot) {
                method_33285(graphics, slot.field_7873, slot.field_7872, 0);
            }
        }
        graphics.method_51448().method_22909();
        graphics.method_51427(field_2797.method_34255(), mouseX - 8, mouseY - 8);
    }

    protected void method_2385(class_332 graphics, class_1735 slot) {
        graphics.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
    }

    public static void method_33285(class_332 graphics, int x, int y, int z) {
        graphics.method_25294(x, y, x + 16, y + 16, 0x80FFFFFF);
    }

    protected void method_2380(class_332 graphics, int mouseX, int mouseY) {
        if (hoveredSlot != null && hoveredSlot.method_7681() && field_2797.method_34255().method_7960()) {
            graphics.method_51434(field_22793, method_25408(field_22787, hoveredSlot.method_7677()), mouseX, mouseY);
        }
    }

    private class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            double x = mouseX - field_2776 - slot.field_7873;
            double y = mouseY - field_2800 - slot.field_7872;
            if (x >= -1 && y >= -1 && x < 17 && y < 17) {
                return slot;
            }
        }
        return null;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }
        class_1735 slot = slotAt(mouseX, mouseY);
        if (slot != null) {
            // Every click reaches the menu with the same click type here, while the game picks
            // other types for shift-clicks, double-clicks and middle-clicks, and starts drag
            // splitting.
            method_2383(slot, slot.field_7874, button, class_1713.field_7790);
            return true;
        }
        boolean outside = mouseX < field_2776 || mouseY < field_2800
                || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
        if (outside && !field_2797.method_34255().method_7960()) {
            method_2383(null, -999, button, class_1713.field_7790);
            return true;
        }
        return false;
    }

    protected void method_2383(class_1735 slot, int slotId, int button, class_1713 type) {
        // The click goes straight to the menu with the server player here, while the game routes
        // it through its game mode, which also sends it to the server.
        field_2797.method_7593(slotId, button, type, field_22787.field_1724.serverPlayer());
    }

    @Override
    public void method_25393() {
        // This runs on every tick here, while the game first checks that the player is alive and
        // not removed, and otherwise closes the container.
        method_37432();
    }

    protected void method_37432() {
    }

    @Override
    public void method_25419() {
        field_22787.field_1724.serverPlayer().method_7346();
        super.method_25419();
    }
}
