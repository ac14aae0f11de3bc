/* Stand-in for the game's SoundEvents (class_3417): the sounds the code plays. */
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15015 = new class_3414();

    private class_3417() {
    }
}
