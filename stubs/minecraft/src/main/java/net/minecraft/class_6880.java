/* Stand-in for the game's Holder (class_6880): a registry value with its key and tags. */
package net.minecraft;

import java.util.Optional;

public interface class_6880<T> {
    T comp_349();

    boolean method_40220(class_6862<T> tag);

    Optional<class_5321<T>> method_40230();

    /* Stand-in for Holder.Reference: the holder a registry hands out; key null when unregistered. */
    final class class_6883<T> implements class_6880<T> {
        private final class_2378<T> registry;
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_2378<T> registry, class_5321<T> key, T value) {
            this.registry = registry;
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            return value;
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            // This asks the registry on each call here, while the game checks the holder's bound
            // tags and throws if they are not bound.
            return key != null && registry.tagged(tag, value);
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.ofNullable(key);
        }
    }
}
