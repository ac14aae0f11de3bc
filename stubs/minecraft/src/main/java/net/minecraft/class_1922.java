package net.minecraft;

/* Stand-in for the game's BlockGetter (class_1922). */
public interface class_1922 {
}
