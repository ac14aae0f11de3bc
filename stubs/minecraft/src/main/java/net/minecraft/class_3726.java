package net.minecraft;

/* Stand-in for the game's CollisionContext (class_3726). */
public interface class_3726 {
}
