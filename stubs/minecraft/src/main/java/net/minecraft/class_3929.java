/* Stand-in for the game's MenuScreens (class_3929): the screen constructor for each menu type. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.host.Console;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> SCREENS = new HashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437 & class_3936<?>> void method_17542(
            class_3917<? extends M> type, class_3930<M, U> constructor) {
        // A second registration for the same type silently replaces the first here, while the game
        // throws IllegalStateException on a duplicate.
        SCREENS.put(type, constructor);
    }

    @SuppressWarnings("unchecked")
    public static <M extends class_1703> void open(M menu, class_2561 title) {
        class_3930<M, ?> constructor = (class_3930<M, ?>) SCREENS.get(menu.method_17358());
        class_310 client = class_310.method_1551();
        if (constructor == null) {
            Console.print("no screen registered for this menu type");
            return;
        }
        client.method_1507(constructor.create(menu, client.field_1724.method_31548(), title));
    }

    public interface class_3930<T extends class_1703, U extends class_437 & class_3936<?>> {
        U create(T menu, class_1661 inventory, class_2561 title);
    }
}
