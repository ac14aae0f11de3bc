/* Stand-in for the game's DataFixTypes (class_4284): no data fixing happens here. */
package net.minecraft;

public enum class_4284 {
    field_19212
}
