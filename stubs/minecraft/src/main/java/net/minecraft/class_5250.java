/* Stand-in for the game's MutableComponent (class_5250): literal or translated text, a style, appended parts. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    public final String text;
    public final String key;
    public final Object[] args;
    public final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    public class_5250(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_27692(class_124 formatting) {
        style = style.method_10977(formatting);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> op) {
        style = op.apply(style);
        return this;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public class_2583 method_10866() {
        return style;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(text, key, args);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : translate());
        for (class_2561 sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    // %s takes the next argument, %N$s the Nth, %% is a percent sign
    private String translate() {
        String format = class_2477.method_10517().method_48307(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            int end = format.indexOf('s', i);
            if (c != '%' || i + 1 >= format.length()) {
                out.append(c);
            } else if (format.charAt(i + 1) == '%') {
                out.append('%');
                i++;
            } else if (format.charAt(i + 1) == 's') {
                out.append(arg(next++));
                i++;
            } else if (end > 0 && format.substring(i + 1, end).matches("[0-9]+\\$")) {
                out.append(arg(Integer.parseInt(format.substring(i + 1, end - 1)) - 1));
                i = end;
            } else {
                // Any other % sequence is copied as it stands here, while the game rejects the
                // whole format and shows the translated text unformatted.
                out.append(c);
            }
        }
        return out.toString();
    }

    private String arg(int index) {
        if (index < 0 || index >= args.length) {
            // An index outside the arguments gives an empty string here, while the game shows the
            // whole translated text unformatted.
            return "";
        }
        return args[index] instanceof class_2561 t ? t.getString() : String.valueOf(args[index]);
    }
}
