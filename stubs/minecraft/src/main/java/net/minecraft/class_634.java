/* Stand-in for the game's ClientPacketListener (class_634): the client's connection state. */
package net.minecraft;

public final class class_634 {
    private final class_1124 searchTrees = new class_1124();

    public class_1124 method_60347() {
        return searchTrees;
    }

    public class_7699 method_45735() {
        // This is always the same fixed set here, while the game returns the flags the server
        // sent.
        return class_7701.field_40182;
    }
}
