/* Stand-in for the game's HolderLookup (class_7225). */
package net.minecraft;

public interface class_7225<T> {
    /* Stand-in for HolderLookup.Provider: the registries by key. */
    interface class_7874 {
        <T> class_2378<T> registry(class_5321<? extends class_2378<T>> key);
    }
}
