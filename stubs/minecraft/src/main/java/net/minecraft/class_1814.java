/* Stand-in for the game's Rarity (class_1814). */
package net.minecraft;

public enum class_1814 {
    field_8906("common"),
    field_8907("uncommon"),
    field_8903("rare"),
    field_8904("epic");

    /**
     * Only an id is kept; Minecraft's Rarity also has a color.
     */
    public final String id;

    class_1814(String id) {
        this.id = id;
    }
}
