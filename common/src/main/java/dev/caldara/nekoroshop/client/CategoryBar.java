package dev.caldara.nekoroshop.client;

import dev.caldara.nekorolibrary.client.FlatButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

import net.minecraft.class_1109;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/** Row of category buttons, scrolled with the arrows and the mouse wheel; one category is selected at a time. */
final class CategoryBar {
    /** Category: a title, an icon (or a PNG {@link #picture}) and a filter. */
    record Category(String key, class_2561 name, class_1799 icon, class_2960 picture, Predicate<class_1792> test) {
        Category(String key, class_2561 name, class_1799 icon, Predicate<class_1792> test) {
            this(key, name, icon, null, test);
        }
    }

    private static final String ALL = "all";
    static final int SIZE = 18;
    static final int ARROW_W = 14;

    /** The current category is global: it does not reset when reopened. */
    private static String selected = ALL;
    /** Visible scroll position, also global. */
    private static int offset;

    private final Category all;
    private final List<Category> categories = new ArrayList<>();
    private final List<Category> visible = new ArrayList<>();

    private int left;
    private int top;
    private int width;
    private int first;
    private int slots = 1;
    private FlatButton prev;
    private FlatButton next;
    private Runnable onSelect = () -> {};

    /** {@code allPicture} is the "All" icon (e.g. a picture), or {@code null} — an item. */
    CategoryBar(class_2561 allName, class_2960 allPicture) {
        // "All" matches every item. It is always first and its key cannot be taken by another
        // category.
        this.all = new Category(ALL, allName, class_1799.field_8037, allPicture, item -> true);
        // Start with only "All" so current() and render() work before the first real fill.
        setCategories(List.of(), true);
    }

    /**
     * Fills the row: "All", the configured {@code custom} categories and — when {@code creative}
     * is on — the creative tabs as extra categories. Keys are kept stable, so the selected
     * category survives reopening the menu; {@link #visible} is reset to the full list, {@link #update} narrows it.
     */
    void setCategories(List<Category> custom, boolean creative) {
        categories.clear();
        categories.add(all);
        Set<String> keys = new HashSet<>();
        keys.add(all.key());
        // On a duplicate key the first category wins. Configured categories shadow creative tabs
        // with the same key.
        for (Category c : custom) {
            if (keys.add(c.key())) categories.add(c);
        }
        if (creative) {
            for (Category c : creativeTabs()) {
                if (keys.add(c.key())) categories.add(c);
            }
        }
        visible.clear();
        visible.addAll(categories);
    }

    /**
     * Creative tabs as categories: the tab contents are rebuilt if needed, then every
     * non-empty category tab becomes a category that accepts the tab's items.
     */
    private static List<Category> creativeTabs() {
        class_310 mc = class_310.method_1551();
        List<Category> out = new ArrayList<>();
        // Without a player and a world there are no creative tabs to read, so none are added.
        if (mc.field_1724 == null || mc.field_1687 == null) return out;
        // The search index is refreshed only when this call reports that the tab contents were
        // rebuilt.
        if (class_7706.method_47330(mc.field_1724.field_3944.method_45735(),
                mc.field_1724.method_7338() && mc.field_1690.method_47395().method_41753(),
                mc.field_1687.method_30349())) {
            ClientPlatform.INSTANCE.updateCreativeSearch(mc.field_1687.method_30349());
        }
        for (class_1761 tab : class_7706.method_47341()) {
            // Only category tabs become categories, not the search, hotbar or inventory tabs.
            if (tab.method_47312() != class_1761.class_7916.field_41052) continue;
            Set<class_1792> items = new HashSet<>();
            for (class_1799 stack : tab.method_47313()) items.add(stack.method_7909());
            if (items.isEmpty()) continue;
            class_2960 id = class_7923.field_44687.method_10221(tab);
            class_1799 icon = tab.method_7747().method_7972();
            // If the tab's icon is not one of its items, the first item stands in for it. Tabs in
            // the "nekoro" namespace always keep their own icon.
            if (!items.contains(icon.method_7909()) && !"nekoro".equals(id.method_12836())) {
                icon = tab.method_47313().iterator().next().method_7972();
            }
            // The tab's identity doubles as its key: the selected category survives
            // switching creative on and off only while the tab stays in the list
            out.add(new Category("tab:" + id, tab.method_7737(), icon, items::contains));
        }
        return out;
    }

    void init(int left, int top, int width, UnaryOperator<FlatButton> add) {
        this.left = left;
        this.top = top;
        this.width = width;
        // At least one cell even on a narrow bar. For example, width 200 gives (200 − 28 − 4) / 18
        // = 9 cells.
        this.slots = Math.max(1, (width - 2 * ARROW_W - 4) / SIZE);
        // Centres the cells. For example, width 200 with 9 cells leaves 38 px, so the first cell
        // starts at left + 19.
        this.first = left + (width - slots * SIZE) / 2;
        prev = add.apply(new FlatButton(left, top, ARROW_W, SIZE, class_2561.method_43470("<"), b -> step(-1)));
        next = add.apply(new FlatButton(left + width - ARROW_W, top, ARROW_W, SIZE, class_2561.method_43470(">"), b -> step(1)));
        updateArrows();
    }

    /**
     * Re-filters categories: those whose filter matches at least one item out
     * of {@code items} remain on display ("All" always remains). The selected category
     * does not change, but if it became hidden, the filter test turns into "accept everything".
     */
    void update(Collection<class_1792> items) {
        visible.clear();
        for (Category c : categories) {
            if (c == all || items.stream().anyMatch(c.test())) visible.add(c);
        }
        // Keeps offset in range after the list shrank. For example, offset 7 with 5 visible
        // becomes 2. When everything fits there is no scrolling, so offset is 0.
        offset = visible.size() > slots ? Math.floorMod(offset, visible.size()) : 0;
        updateArrows();
    }

    void onSelect(Runnable action) {
        this.onSelect = action;
    }

    private void updateArrows() {
        if (prev == null) return;
        // The arrows step the selection, so they only work when there is another category to step
        // to.
        prev.field_22763 = visible.size() > 1;
        next.field_22763 = visible.size() > 1;
    }

    /** Selects the category after (+1) / before (-1) the current one, cyclically, and scrolls it into view. */
    private void step(int by) {
        if (visible.size() < 2) return;
        int at = visible.indexOf(current());
        int index = Math.floorMod(at + by, visible.size());
        selected = visible.get(index).key();
        if (visible.size() > slots) {
            // The position inside the wrapping window. If it falls outside, the window scrolls so
            // the new category is the last cell going forward or the first going back. For
            // example, with 4 slots, 10 categories and offset 0, stepping forward to index 4 sets
            // offset 1.
            int shown = Math.floorMod(index - offset, visible.size());
            if (shown >= slots) offset = by > 0 ? Math.floorMod(index - slots + 1, visible.size()) : index;
        }
        onSelect.run();
    }

    /** Scrolls the visible window by {@code by} cells without changing the selected category. */
    private void move(int by) {
        if (visible.size() > slots) offset = Math.floorMod(offset + by, visible.size());
        updateArrows();
    }

    private Category current() {
        // A hidden selection falls back to "All" without overwriting selected, so it comes back
        // once its category is visible again.
        for (Category c : visible) if (c.key().equals(selected)) return c;
        return all;
    }

    /** Unique key of the current category ("all" when none of the others is shown as selected). */
    String selectedKey() {
        return current().key();
    }

    /** Does the item pass the current category's filter. */
    boolean test(class_1792 item) {
        return current().test().test(item);
    }

    /** Index in {@link #visible} of the category under the cursor, or {@code -1}. */
    private int at(double mouseX, double mouseY) {
        if (mouseY < top || mouseY >= top + SIZE) return -1;
        int i = (int) Math.floor((mouseX - first) / SIZE);
        // Cells past the number of visible categories do not respond.
        if (mouseX < first || i < 0 || i >= Math.min(slots, visible.size())) return -1;
        // The window wraps past the end of the list back to its start.
        return (offset + i) % visible.size();
    }

    void render(class_332 graphics, int mouseX, int mouseY) {
        Category current = current();
        int hovered = at(mouseX, mouseY);
        for (int i = 0; i < Math.min(slots, visible.size()); i++) {
            int index = (offset + i) % visible.size();
            Category c = visible.get(index);
            int x = first + i * SIZE;
            int y = top;
            FlatButton.box(graphics, c == current ? FlatButton.BUTTON_SELECTED
                    : index == hovered ? FlatButton.BUTTON_HIGHLIGHTED : FlatButton.BUTTON, x, y, SIZE, SIZE);
            if (c.picture() != null) {
                graphics.method_25290(c.picture(), x + 1, y + 1, 0, 0, 16, 16, 16, 16);
            } else {
                graphics.method_51427(c.icon(), x + 1, y + 1);
            }
        }
    }

    /** Category title under the cursor, otherwise null. */
    class_2561 tooltip(double mouseX, double mouseY) {
        int i = at(mouseX, mouseY);
        return i < 0 ? null : visible.get(i).name();
    }

    /** Category selection on click. */
    boolean click(double mouseX, double mouseY) {
        int i = at(mouseX, mouseY);
        if (i < 0) return false;
        selected = visible.get(i).key();
        onSelect.run();
        class_310.method_1551().method_1483()
                .method_4873(class_1109.method_47978(class_3417.field_15015, 1));
        return true;
    }

    /** Scrolling the mouse wheel over the category row — moves the visible window of cells along. */
    boolean scroll(double mouseX, double mouseY, double amount) {
        if (mouseY < top || mouseY >= top + SIZE || mouseX < left || mouseX >= left + width) return false;
        // A positive wheel amount scrolls backward.
        move(amount > 0 ? -1 : 1);
        return true;
    }
}
