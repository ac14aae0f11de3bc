/* Stand-in for the game's MenuType (class_3917): makes menus of one kind. */
package net.minecraft;

public class class_3917<T extends class_1703> {
    private final class_3918<T> supplier;

    /**
     * The feature set is dropped here, while the game's MenuType keeps it as its required
     * features.
     */
    public class_3917(class_3918<T> supplier, class_7699 features) {
        this.supplier = supplier;
    }

    public T create(int id, class_1661 inventory) {
        return supplier.create(id, inventory);
    }

    /* Stand-in for MenuType's MenuSupplier. */
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int id, class_1661 inventory);
    }
}
