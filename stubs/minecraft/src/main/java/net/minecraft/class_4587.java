/* Stand-in for the game's PoseStack (class_4587): a stack of translations and 2D scales. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public final class class_4587 {
    private final Deque<float[]> stack = new ArrayDeque<>();
    // x, y, z translation, then the x and y scale
    private float[] top = {0, 0, 0, 1, 1};

    public void method_22903() {
        stack.push(top.clone());
    }

    public void method_22909() {
        top = stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        top[0] += x * top[3];
        top[1] += y * top[4];
        top[2] += z;
    }

    /**
     * The z factor is ignored here; the game scales all three axes.
     */
    public void method_22905(float x, float y, float z) {
        top[3] *= x;
        top[4] *= y;
    }

    public int x(int x) {
        return (int) (top[0] + x * top[3]);
    }

    public int y(int y) {
        return (int) (top[1] + y * top[4]);
    }
}
