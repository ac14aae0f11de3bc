/* Stand-in for the game's Level (class_1937): the block states placed in it, air elsewhere. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public abstract class class_1937 {
    public final boolean field_9236;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    protected class_1937(boolean clientSide) {
        this.field_9236 = clientSide;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /**
     * The flags are ignored, while Minecraft uses them for neighbour and client updates.
     */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        return !state.equals(blocks.put(pos, state));
    }
}
