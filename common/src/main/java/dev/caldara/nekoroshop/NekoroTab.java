package dev.caldara.nekoroshop;

import java.util.function.Supplier;

import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/*
 * the shared Nekoro creative tab
 */
public final class NekoroTab {
    private NekoroTab() {
    }

    /**
     * namespace nekoro rather than MOD_ID, so every Nekoro mod names the same tab
     */
    public static final class_5321<class_1761> KEY =
            class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("nekoro", "nekoro"));
    public static final String TITLE = "itemGroup.nekoro";

    public static final String ICON_NAME = "nekoro_icon";
    public static Supplier<class_1792> ICON;

    // is the shared tab already registered?
    public static boolean registered() {
        // lets a mod see whether another Nekoro mod has already registered the shared tab
        return class_7923.field_44687.method_10250(KEY.method_29177());
    }

    // the nekorocoins coin when that mod is loaded, else our own icon item
    public static class_1799 icon() {
        // looked up by id, so nekorocoins is needed neither to compile nor to run; the fallback
        // needs ICON assigned
        return class_7923.field_41178.method_17966(class_2960.method_60655("nekorocoins", "coin111"))
                .map(class_1799::new)
                .orElseGet(() -> new class_1799(ICON.get()));
    }
}
