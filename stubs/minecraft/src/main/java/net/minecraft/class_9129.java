/* Stand-in for the game's RegistryFriendlyByteBuf (class_9129): a buffer that knows the registries. */
package net.minecraft;

public class class_9129 extends class_2540 {
    private final class_7225.class_7874 registries;

    /**
     * Unlike the game's, wraps no ByteBuf.
     */
    public class_9129(class_7225.class_7874 registries) {
        this.registries = registries;
    }

    public class_7225.class_7874 method_56349() {
        return registries;
    }
}
