/* Stand-in for the game's ClickType (class_1713). */
package net.minecraft;

/**
 * Only two constants, where Minecraft's ClickType has seven.
 */
public enum class_1713 {
    field_7790,
    field_7794
}
