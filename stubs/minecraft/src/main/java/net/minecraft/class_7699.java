/* Stand-in for the game's FeatureFlagSet (class_7699): the names of the enabled feature flags. */
package net.minecraft;

import java.util.Set;

public record class_7699(Set<String> flags) {
}
