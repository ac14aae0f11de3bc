/* Stand-in for the game's Registries (class_7924): the keys of the registries. */
package net.minecraft;

/**
 * Only four keys exist here; the game's Registries has one per registry.
 */
public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = key("item");
    public static final class_5321<class_2378<class_2248>> field_41254 = key("block");
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = key("menu");
    public static final class_5321<class_2378<class_1761>> field_44688 = key("creative_mode_tab");

    private class_7924() {
    }

    private static <T> class_5321<class_2378<T>> key(String id) {
        return class_5321.method_29180(class_2960.method_60656(id));
    }
}
