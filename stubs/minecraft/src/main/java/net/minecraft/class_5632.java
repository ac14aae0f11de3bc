/* Stand-in for the game's TooltipComponent (class_5632): extra tooltip content of a stack; the stand-in's stacks have none. */
package net.minecraft;

public interface class_5632 {
}
