package net.minecraft;

import java.util.Set;

/* Stand-in for the game's FeatureFlagSet (class_7699): the names of the enabled feature flags. */
public record class_7699(Set<String> flags) {
}
