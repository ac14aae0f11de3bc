/* Stand-in for the game's BuiltInRegistries (class_7923); the vanilla blocks and items register on first use. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_7923 {
    private static final Map<class_5321<?>, class_2378<?>> ALL = new HashMap<>();
    public static final class_2378<class_1792> field_41178 = create(class_7924.field_41197);
    public static final class_2378<class_2248> field_41175 = create(class_7924.field_41254);
    public static final class_2378<class_3917<?>> field_41187 = create(class_7924.field_41207);
    public static final class_2378<class_1761> field_44687 = create(class_7924.field_44688);

    static {
        try {
            Class.forName(class_2246.class.getName());
            Class.forName(class_1802.class.getName());
        } catch (ClassNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private class_7923() {
    }

    private static <T> class_2378<T> create(class_5321<? extends class_2378<T>> key) {
        class_2378<T> registry = new class_2378<>(key);
        ALL.put(key, registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> registry(class_5321<? extends class_2378<T>> key) {
        return (class_2378<T>) ALL.get(key);
    }
}
