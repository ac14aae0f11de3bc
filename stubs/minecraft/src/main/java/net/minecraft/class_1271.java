/* Stand-in for the game's InteractionResultHolder (class_1271): a result with the object it leaves. */
package net.minecraft;

public class class_1271<T> {
    private final class_1269 result;
    private final T object;

    public class_1271(class_1269 result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> class_1271<T> method_29237(T object, boolean client) {
        return new class_1271<>(class_1269.method_29236(client), object);
    }

    public static <T> class_1271<T> method_22430(T object) {
        return new class_1271<>(class_1269.field_5811, object);
    }
}
