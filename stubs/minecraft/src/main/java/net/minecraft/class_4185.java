/* Stand-in for the game's Button (class_4185): a widget that runs its action when pressed. */
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_4185 extends class_339 {
    private final Consumer<class_4185> onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, Consumer<class_4185> onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public void method_25306() {
        onPress.accept(this);
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        class_310.method_1551().method_1483().method_4873(class_1109.method_47978(class_3417.field_15015, 1.0F));
        method_25306();
    }
}
