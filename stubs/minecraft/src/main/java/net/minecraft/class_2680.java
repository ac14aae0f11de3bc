/* Stand-in for the game's BlockState (class_2680): a block's only state. */
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    public class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public class_1269 useWithoutItem(class_1937 level, class_1657 player, class_3965 hit) {
        return block.method_55766(this, level, hit.method_17777(), player, hit);
    }

    public class_3908 method_26196(class_1937 level, class_2338 pos) {
        return block.method_17454(this, level, pos);
    }
}
