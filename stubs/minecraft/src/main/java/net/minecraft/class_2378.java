/* Stand-in for the game's Registry (class_2378): values by id, the key of each value, bound tags. */
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_5321<T>> keys = new IdentityHashMap<>();
    private final Map<class_6862<T>, Set<T>> tags = new HashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        return method_39197(registry, class_5321.method_29179(registry.key, id), value);
    }

    public static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T value) {
        // Registration never closes here, while Minecraft's registries refuse new entries once
        // frozen.
        if (registry.byId.containsKey(key.method_29177()) || registry.keys.containsKey(value)) {
            throw new IllegalStateException("Already registered: " + key);
        }
        registry.byId.put(key.method_29177(), value);
        registry.keys.put(value, key);
        return value;
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public class_2960 method_10221(T value) {
        class_5321<T> k = keys.get(value);
        return k == null ? null : k.method_29177();
    }

    public class_6880.class_6883<T> method_47983(T value) {
        // An unregistered value gets a reference with a null key, where Minecraft wraps it as a
        // direct holder.
        return new class_6880.class_6883<>(this, keys.get(value), value);
    }

    /** Sets what a tag holds (hosts and tests bind item tags through this). */
    public void bindTag(class_6862<T> tag, Collection<T> values) {
        Set<T> set = Collections.newSetFromMap(new IdentityHashMap<>());
        set.addAll(values);
        tags.put(tag, set);
    }

    public boolean tagged(class_6862<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableCollection(byId.values()).iterator();
    }
}
