/* Stand-in for the game's FeatureFlags (class_7701). */
package net.minecraft;

import java.util.Set;

public final class class_7701 {
    public static final class_7699 field_40182 = new class_7699(Set.of("vanilla"));

    private class_7701() {
    }
}
