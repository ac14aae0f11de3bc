/* Replacement for the library's flat button: a plain box with a label or an item icon, and a selected state. */
package dev.caldara.nekorolibrary.client;

import java.util.function.Consumer;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_7919;

public class FlatButton extends class_4185 {
    public static final int BUTTON = 0;
    public static final int BUTTON_SELECTED = 1;
    public static final int BUTTON_HIGHLIGHTED = 2;
    public static final int ICON_BOX = 3;
    public static final int DIALOG = 4;
    private static final int[] FILL = {0xFF3A3A3A, 0xFF5A4A8A, 0xFF4A4A4A, 0xFF202020, 0xFF2A2A2A};
    private static final int[] EDGE = {0xFF555555, 0xFFB090FF, 0xFF909090, 0xFF404040, 0xFF707070};

    public boolean selected;
    private class_1799 icon = class_1799.field_8037;

    public FlatButton(int x, int y, int width, int height, class_2561 message, Consumer<FlatButton> action) {
        super(x, y, width, height, message, button -> action.accept((FlatButton) button));
    }

    // a square button showing an item, with its text as the tooltip
    public static FlatButton icon(int x, int y, int size, class_1799 icon, class_2561 text, Consumer<FlatButton> action) {
        FlatButton button = new FlatButton(x, y, size, size, text, action);
        button.icon = icon;
        button.method_47400(class_7919.method_47407(text));
        return button;
    }

    public static void box(class_332 graphics, int style, int x, int y, int width, int height) {
        graphics.method_25294(x, y, x + width, y + height, FILL[style]);
        graphics.method_49601(x, y, width, height, EDGE[style]);
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int x = method_46426();
        int y = method_46427();
        box(graphics, selected ? BUTTON_SELECTED : field_22762 && field_22763 ? BUTTON_HIGHLIGHTED : BUTTON,
                x, y, field_22758, field_22759);
        if (!icon.method_7960()) {
            graphics.method_51427(icon, x + (field_22758 - 16) / 2, y + (field_22759 - 16) / 2);
            return;
        }
        class_327 font = class_310.method_1551().field_1772;
        String text = font.method_27523(method_25369().getString(), field_22758 - 4);
        graphics.method_25303(font, text, x + (field_22758 - font.method_1727(text)) / 2,
                y + (field_22759 - 8) / 2, field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }
}
