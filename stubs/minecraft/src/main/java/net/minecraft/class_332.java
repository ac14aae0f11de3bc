/* Stand-in for the game's GuiGraphics (class_332): records texts, items and the tooltip instead of drawing. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class class_332 {
    private final class_4587 pose = new class_4587();
    private final List<String> drawn = new ArrayList<>();
    private String tooltip;

    public List<String> drawn() {
        List<String> lines = new ArrayList<>(drawn);
        if (tooltip != null) {
            lines.add(tooltip);
        }
        return lines;
    }

    public class_4587 method_51448() {
        return pose;
    }

    private void text(String text, int x, int y, int color) {
        drawn.add(String.format("text %d %d #%06X \"%s\"", pose.x(x), pose.y(y), color & 0xFFFFFF, text));
    }

    public int method_25303(class_327 font, String text, int x, int y, int color) {
        text(text, x, y, color);
        return x + font.method_1727(text);
    }

    /**
     * The shadow flag is ignored, where the game draws a shadow under the text.
     */
    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        return method_25303(font, text, x, y, color);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_25303(font, text.getString(), x, y, color);
    }

    public int method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        return method_25303(font, text.getString(), x, y, color);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) {
            drawn.add(String.format("item %d %d %s x%d", pose.x(x), pose.y(y),
                    class_7923.field_41178.method_10221(stack.method_7909()), stack.method_7947()));
        }
    }

    public void method_51434(class_327 font, List<class_2561> lines, int x, int y) {
        List<String> texts = new ArrayList<>();
        for (class_2561 line : lines) {
            texts.add(line.getString());
        }
        tooltip = String.format("tooltip %d %d \"%s\"", x, y, String.join("\" \"", texts));
    }

    /**
     * The tooltip image is ignored and only the text lines are recorded, while the game also draws
     * the image.
     */
    public void method_51437(class_327 font, List<class_2561> lines, Optional<?> image, int x, int y) {
        method_51434(font, lines, x, y);
    }

    public void method_51438(class_327 font, class_2561 text, int x, int y) {
        method_51434(font, List.of(text), x, y);
    }

    /**
     * Fills, outlines, gradients, sprites and textures draw and record nothing here, while the
     * game renders them.
     */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_49601(int x, int y, int width, int height, int color) {
    }

    public void method_51740(class_1921 type, int x1, int y1, int x2, int y2, int colorFrom, int colorTo, int z) {
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) {
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
    }
}
