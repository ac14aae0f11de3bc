/* Stand-in for the game's SessionSearchTrees (class_1124): the creative search indexes, by names and by item ids. */
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class class_1124 {
    private static final Key NAMES = new Key();
    private static final Key IDS = new Key();
    private final Map<Key, List<String>> names = new HashMap<>();
    private final Map<Key, List<String>> ids = new HashMap<>();

    public void method_60357(class_7225.class_7874 registries, List<class_1799> items) {
        updateCreativeTooltips(registries, items, NAMES);
    }

    public void method_60355(List<class_1799> items) {
        updateCreativeTags(items, IDS);
    }

    // the loader's overloads for tabs with their own search bar
    public void updateCreativeTooltips(class_7225.class_7874 registries, List<class_1799> items, Key key) {
        names.put(key, items.stream().map(s -> s.method_7964().getString().toLowerCase(Locale.ROOT)).toList());
    }

    public void updateCreativeTags(List<class_1799> items, Key key) {
        ids.put(key, items.stream().map(s -> String.valueOf(class_7923.field_41178.method_10221(s.method_7909()))).toList());
    }

    // the loader's key of one tab's search index
    public static final class Key {
    }
}
