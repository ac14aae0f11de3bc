/* Stand-in for the loader API's FabricItemGroupEntries: a creative tab's output that listeners add to. */
package net.fabricmc.fabric.api.itemgroup.v1;

import net.minecraft.class_1761;
import net.minecraft.class_1799;

/**
 * Appends only; the loader's class also inserts mid-list.
 */
public final class FabricItemGroupEntries implements class_1761.class_7704 {
    private final class_1761.class_7704 output;

    public FabricItemGroupEntries(class_1761.class_7704 output) {
        this.output = output;
    }

    @Override
    public void method_45420(class_1799 stack) {
        output.method_45420(stack);
    }
}
