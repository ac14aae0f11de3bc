/* Stand-in for the game's BlockItem (class_1747): the item of a block, named like the block. */
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 properties) {
        super(properties);
        this.block = block;
        // Fills BY_BLOCK on construction, where Minecraft does it only when the item is
        // registered.
        BY_BLOCK.put(block, this);
    }

    @Override
    public String method_7876() {
        return block.method_9539();
    }
}
