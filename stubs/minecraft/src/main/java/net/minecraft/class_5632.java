package net.minecraft;

/* Stand-in for the game's TooltipComponent (class_5632): extra tooltip content of a stack; the stand-in's stacks have none. */
public interface class_5632 {
}
