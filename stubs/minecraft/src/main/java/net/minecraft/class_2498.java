/* Stand-in for the game's SoundType (class_2498): blocks play no sound here. */
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11547 = new class_2498();

    private class_2498() {
    }
}
