/* Stand-in for the game's SoundManager (class_1144): there is no audio here, so playing does nothing. */
package net.minecraft;

public final class class_1144 {
    public void method_4873(class_1109 sound) {
    }
}
