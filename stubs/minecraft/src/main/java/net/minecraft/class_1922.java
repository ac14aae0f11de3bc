/* Stand-in for the game's BlockGetter (class_1922). */
package net.minecraft;

/**
 * No methods here, unlike Minecraft's BlockGetter.
 */
public interface class_1922 {
}
