/* Stand-in for the game's RegistryAccess (class_5455). */
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    class_5455 BUILT_IN = new class_5455() {
        @Override
        public <T> class_2378<T> registry(class_5321<? extends class_2378<T>> key) {
            // An unknown key gives null here, where the game's lookup throws.
            return class_7923.registry(key);
        }
    };
}
