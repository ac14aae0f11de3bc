/* Stand-in for the game's Screen (class_437): a title, widgets, focus and input handling. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_339> widgets = new ArrayList<>();
    private class_339 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() {
        return field_22785;
    }

    /**
     * This gives only the stack's name; the game gives the stack's full tooltip lines.
     */
    public static List<class_2561> method_25408(class_310 minecraft, class_1799 stack) {
        return List.of(stack.method_7964());
    }

    public final void method_25423(class_310 minecraft, int width, int height) {
        this.field_22787 = minecraft;
        this.field_22793 = minecraft.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    protected void method_25426() {
    }

    protected void method_41843() {
        widgets.clear();
        focused = null;
        method_25426();
    }

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25395(class_339 widget) {
        if (focused != null && focused != widget) {
            focused.method_25365(false);
        }
        focused = widget;
        if (widget != null) {
            widget.method_25365(true);
        }
    }

    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        for (class_339 widget : widgets) {
            widget.method_25394(graphics, mouseX, mouseY, partialTick);
        }
    }

    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_339 widget : List.copyOf(widgets)) {
            if (widget.method_25402(mouseX, mouseY, button)) {
                method_25395(widget);
                return true;
            }
        }
        return false;
    }

    /**
     * Releases, drags and scrolls never reach a widget here, while the game passes them on to its
     * child widgets.
     */
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return false;
    }

    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // The game closes on this key only when shouldCloseOnEsc() is true; here it always closes.
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public boolean method_25400(char c, int modifiers) {
        return focused != null && focused.method_25400(c, modifiers);
    }
}
