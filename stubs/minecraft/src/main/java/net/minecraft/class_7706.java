/* Stand-in for the game's CreativeModeTabs (class_7706): a few vanilla tabs, the search tab, and rebuilding their contents. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class class_7706 {
    private static final class_5321<class_1761> SEARCH = key("search");
    private static Object[] built;

    static {
        tab("building_blocks", "buildingBlocks", class_1802.field_20390, class_1802.field_20412, class_1802.field_8583,
                class_1802.field_8280);
        tab("functional_blocks", "functional", class_1802.field_8810, class_1802.field_19044, class_1802.field_8106,
                class_1802.field_16307, class_1802.field_16315);
        tab("redstone_blocks", "redstone", class_1802.field_8725, class_1802.field_8239);
        tab("food_and_drinks", "foodAndDrink", class_1802.field_8279, class_1802.field_8229);
        tab("ingredients", "ingredients", class_1802.field_8620, class_1802.field_8477, class_1802.field_8687);
        class_2378.method_39197(class_7923.field_44687, SEARCH, new class_1761(class_2561.method_43471("itemGroup.search"),
                () -> new class_1799(class_1802.field_8477), class_1761.class_7916.SEARCH, output -> {
                    List<class_1799> all = new ArrayList<>();
                    for (class_1761 tab : method_47341()) {
                        // Only the display items of these tabs feed the search tab here, while the
                        // game gathers each non-search tab's search-tab items, which can differ
                        // from what the tab shows.
                        if (tab.method_47312() == class_1761.class_7916.field_41052) {
                            tab.method_47313().stream().filter(s -> all.stream().noneMatch(a -> class_1799.method_31577(a, s)))
                                    .forEach(all::add);
                        }
                    }
                    all.forEach(output::method_45420);
                }));
    }

    private class_7706() {
    }

    private static class_5321<class_1761> key(String path) {
        return class_5321.method_29179(class_7924.field_44688, class_2960.method_60655("minecraft", path));
    }

    private static void tab(String path, String title, class_1792... items) {
        class_2378.method_39197(class_7923.field_44687, key(path), new class_1761(
                class_2561.method_43471("itemGroup." + title), () -> new class_1799(items[0]),
                class_1761.class_7916.field_41052, output -> List.of(items).forEach(output::method_45421)));
    }

    public static List<class_1761> method_47341() {
        List<class_1761> tabs = new ArrayList<>();
        class_7923.field_44687.forEach(tabs::add);
        return tabs;
    }

    public static class_1761 method_47344() {
        return class_7923.field_44687.method_10223(SEARCH.method_29177());
    }

    // rebuilds every tab (the search tab last) when the parameters or the set of tabs changed since the last build
    public static boolean method_47330(class_7699 features, boolean ops, class_7225.class_7874 registries) {
        List<class_1761> tabs = method_47341();
        // The tab list is part of the compared state here, so registering a new tab forces a
        // rebuild; the game compares only the features, the operator flag and the registries.
        Object[] now = {features, ops, registries, tabs};
        if (Objects.deepEquals(now, built)) {
            return false;
        }
        built = now;
        for (class_1761 tab : tabs) {
            if (tab.method_47312() != class_1761.class_7916.SEARCH) {
                tab.rebuild(class_5321.method_29179(class_7924.field_44688, class_7923.field_44687.method_10221(tab)));
            }
        }
        method_47344().rebuild(SEARCH);
        return true;
    }
}
