/* Stand-in for the game's InteractionResult (class_1269). */
package net.minecraft;

public enum class_1269 {
    field_5812,
    field_21466,
    field_5811;

    /** SUCCESS on the client, CONSUME on the server. */
    public static class_1269 method_29236(boolean client) {
        return client ? field_5812 : field_21466;
    }
}
