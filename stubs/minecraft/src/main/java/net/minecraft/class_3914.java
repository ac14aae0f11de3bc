/* Stand-in for the game's ContainerLevelAccess (class_3914): a menu's block, if any. */
package net.minecraft;

import java.util.function.BiFunction;

public final class class_3914 {
    public static final class_3914 field_17304 = new class_3914(null, null);
    private final class_1937 level;
    private final class_2338 pos;

    private class_3914(class_1937 level, class_2338 pos) {
        this.level = level;
        this.pos = pos;
    }

    public static class_3914 method_17392(class_1937 level, class_2338 pos) {
        return new class_3914(level, pos);
    }

    // applies f to the level and position, or gives otherwise when there is no block
    public <T> T evaluate(BiFunction<class_1937, class_2338, T> f, T otherwise) {
        return level == null ? otherwise : f.apply(level, pos);
    }
}
