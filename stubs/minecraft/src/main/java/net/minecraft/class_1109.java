/* Stand-in for the game's SimpleSoundInstance (class_1109). */
package net.minecraft;

public final class class_1109 {
    private class_1109() {
    }

    public static class_1109 method_47978(class_3414 sound, float pitch) {
        // Sound and pitch are ignored, unlike the game, which keeps them.
        return new class_1109();
    }
}
