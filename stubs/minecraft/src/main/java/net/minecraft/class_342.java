/* Stand-in for the game's EditBox (class_342): a one-line text field; typing appends, backspace deletes the last character. */
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_342 extends class_339 {
    private final class_327 font;
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;
    private class_2561 hint;
    private boolean bordered = true;
    private int textColor = 0xE0E0E0;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1852(String text) {
        if (filter.test(text)) {
            change(text.length() > maxLength ? text.substring(0, maxLength) : text);
        }
    }

    public String method_1882() {
        return value;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            change(value.substring(0, maxLength));
        }
    }

    public void method_1890(Predicate<String> filter) {
        this.filter = filter;
    }

    public void method_1863(Consumer<String> responder) {
        this.responder = responder;
    }

    public void method_47404(class_2561 hint) {
        this.hint = hint;
    }

    public void method_1858(boolean bordered) {
        this.bordered = bordered;
    }

    public void method_1868(int color) {
        this.textColor = color;
    }

    private void change(String text) {
        value = text;
        if (responder != null) {
            responder.accept(text);
        }
    }

    @Override
    public boolean method_25400(char c, int modifiers) {
        // Only focus is checked, unlike the game's EditBox, which also refuses typing when the box
        // is hidden or not editable.
        if (!method_25370() || c < ' ' || c == 127 || c == '\u00a7') {
            return false;
        }
        String next = value + c;
        if (next.length() <= maxLength && filter.test(next)) {
            change(next);
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, and it always removes the last character; the game's box
        // keeps a cursor and selection and also handles delete, arrows, select-all and the
        // clipboard.
        if (!method_25370() || keyCode != 259) {
            return false;
        }
        if (!value.isEmpty()) {
            String next = value.substring(0, value.length() - 1);
            if (filter.test(next)) {
                change(next);
            }
        }
        return true;
    }

    @Override
    protected void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int x = method_46426() + (bordered ? 4 : 0);
        int y = method_46427() + (bordered ? (field_22759 - 8) / 2 : 0);
        int inner = field_22758 - (bordered ? 8 : 0);
        if (bordered) {
            graphics.method_25294(method_46426(), method_46427(), method_46426() + field_22758,
                    method_46427() + field_22759, 0xFF000000);
        }
        if (value.isEmpty() && hint != null && !method_25370()) {
            graphics.method_27535(font, hint, x, y, textColor);
            return;
        }
        String shown = value;
        while (font.method_1727(shown) > inner) {
            shown = shown.substring(1);
        }
        graphics.method_25303(font, method_25370() ? shown + "_" : shown, x, y, textColor);
    }
}
