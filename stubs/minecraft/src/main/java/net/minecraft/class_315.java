/* Stand-in for the game's Options (class_315). */
package net.minecraft;

public final class class_315 {
    private final class_7172<Boolean> operatorItemsTab = new class_7172<>(false);

    public class_7172<Boolean> method_47395() {
        return operatorItemsTab;
    }
}
