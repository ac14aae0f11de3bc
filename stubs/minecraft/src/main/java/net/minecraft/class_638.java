/* Stand-in for the game's ClientLevel (class_638). */
package net.minecraft;

public final class class_638 extends class_1937 {
    public class_638() {
        super(true);
    }

    public class_5455 method_30349() {
        // This is always the built-in registries here, while the game gives the registries
        // received from the server.
        return class_5455.BUILT_IN;
    }
}
