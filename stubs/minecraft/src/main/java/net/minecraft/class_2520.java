/* Stand-in for the game's Tag (class_2520): a compound or list tag. */
package net.minecraft;

public interface class_2520 {
    /** The tag type: 9 list, 10 compound. */
    byte method_10711();
}
