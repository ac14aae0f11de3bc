/*
 * Client screen for a shop with four modes: buying from and selling to the server's lists,
 * browsing a player market, and managing the player's own offers. Each frame renderContent calls
 * refresh, which rebuilds the filtered and sorted list of rows only when a key made from the data
 * version, mode, sort, category, filter text and, in market modes, the current second has changed.
 * Clicking a grid row or a filled player-inventory slot opens a ShopDialog, which then takes all
 * mouse and keyboard input until closeDialog clears it. Mode, sorts and filter text are static,
 * and tick rebuilds the widgets whenever buttonsKey changes.
 */
package dev.caldara.nekoroshop.client;

import dev.caldara.nekorolibrary.client.FlatButton;
import dev.caldara.nekorolibrary.client.NekoroContainerMenu;
import dev.caldara.nekoroshop.Inventories;
import dev.caldara.nekoroshop.NekoroShop;
import dev.caldara.nekoroshop.Payloads;
import dev.caldara.nekoroshop.ShopMenu;
import dev.caldara.nekoroshop.ShopService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_437;
import net.minecraft.class_5250;
import net.minecraft.class_7919;
import net.minecraft.class_7923;
import org.lwjgl.glfw.GLFW;

public final class ShopScreen extends NekoroContainerMenu<ShopMenu> {
    private enum Mode {BUY, SELL, MARKET, MY_SHOP}
    private enum Sort {SHOP, NEWEST, OLDEST, NAME, PRICE_LOW, PRICE_HIGH, MOD}

    /**
     * Indexed by Mode ordinal in initMenu, so the order here must match the order of the Mode
     * constants.
     */
    private static final class_1799[] MODE_ICONS = {
            new class_1799(class_1802.field_8106),
            new class_1799(class_1802.field_8239),
            new class_1799(class_1802.field_16315),
            new class_1799(class_1802.field_16307)
    };

    /**
     * The sorts cycleSort steps through in BUY and SELL; the market modes use MARKET_SORTS, since
     * NEWEST and OLDEST need an offer age.
     */
    private static final Sort[] SERVER_SORTS = {Sort.SHOP, Sort.NAME, Sort.PRICE_LOW, Sort.PRICE_HIGH, Sort.MOD};
    private static final Sort[] MARKET_SORTS = {Sort.NEWEST, Sort.OLDEST, Sort.NAME, Sort.PRICE_LOW, Sort.PRICE_HIGH, Sort.MOD};

    private static final int DIM_COLOR = 0xB0101010;
    private static final int OWN_COLOR = 0xFFB04CFF;
    private static final int EXPIRED_COLOR = 0xFF000000;
    private static final class_2960 FIELD = NekoroShop.id("field");
    private static final int FIELD_H = 14;
    private static final int SCROLL_W = 8;

    // static state so the chosen filters survive closing and reopening the screen
    private static Mode mode = Mode.BUY;
    /**
     * Server and market sorts are kept apart, so switching modes restores each side's own choice.
     */
    private static Sort serverSort = Sort.SHOP;
    private static Sort marketSort = Sort.NEWEST;
    private static String query = "";
    private static String fromText = "";
    private static String toText = "";

    /**
     * One grid entry. Server-list rows carry entry and their list index and have a null offer;
     * market rows carry offer with index -1 and a null entry. order is the list index or the offer
     * age, and name and mod are lower-cased for matching and sorting.
     */
    private record Row(class_1799 stack, int index, Payloads.Entry entry, Payloads.Offer offer,
                       long price, long order, String name, String mod) {
    }

    /**
     * Unlike the static filters, editing and dialog belong to the instance and start cleared on
     * each new screen.
     */
    private boolean editing;
    private ShopDialog dialog;

    private class_342 search;
    private class_342 fromBox;
    private class_342 toBox;
    private CategoryBar bar;
    /**
     * The rules version the category bar was last built from; -1 forces a rebuild on the first
     * refresh after initMenu.
     */
    private int barRules = -1;
    private String buttonsKey = "";
    private final List<Row> shown = new ArrayList<>();
    private String shownKey = "";
    private int scrollRow;
    private boolean draggingScroll;

    /**
     * Grid origin and size in 18-pixel cells, set in initMenu from the content area; used by
     * rowAt, maxScroll and rendering.
     */
    private int gridX, gridY, columns = 1, rows = 1;

    public ShopScreen(ShopMenu menu, class_1661 inventory, class_2561 title) {
        super(menu, inventory, title, "shop");
    }

    /**
     * Translation keys share this prefix, e.g. key("sort") gives "gui.nekoroshop.sort".
     */
    static String key(String name) {
        return "gui.nekoroshop." + name;
    }

    private static class_5250 t(String name, Object... args) {
        return class_2561.method_43469(key(name), args);
    }

    @Override
    protected void placeWindow() {
        placeInventory(60, 214, 0);
    }

    private int inventoryTop() {
        // The player inventory starts 156 pixels below the window top; the grid height and the
        // dialog area both end FIELD_H above it.
        return field_2800 + 156;
    }

    @Override
    protected void initMenu() {
        // The label shows the current sort, but cycleSort does not rebuild it; the new sort
        // changes buttonsKey, and the next tick rebuilds the buttons with the new label.
        addRightButton(new FlatButton(0, 0, 0, 0, t("sort", t("sort." + name(sort()))),
                button -> cycleSort()));
        // The edit toggle exists only for operators and only in the two server-list modes,
        // matching the checks in editingShop.
        if (operator() && (mode == Mode.BUY || mode == Mode.SELL)) {
            FlatButton edit = addRightButton(new FlatButton(0, 0, 0, 0, t("edit"),
                    button -> {
                        editing = !editing;
                        button.selected = editing;
                    }));
            edit.method_47400(class_7919.method_47407(t("edit.tooltip")));
            edit.selected = editing;
        }
        Mode[] modes = Mode.values();
        // Runs from the last mode to the first; since MODE_ICONS is indexed by ordinal, each icon
        // still matches its mode. The two market modes get no button when the market is off.
        for (int i = modes.length - 1; i >= 0; i--) {
            Mode m = modes[i];
            if (m != Mode.BUY && m != Mode.SELL && !marketOn()) {
                continue;
            }
            FlatButton b = addTopButton(topIcon(MODE_ICONS[i], modeTooltip(m), button -> switchMode(m)));
            b.selected = m == mode;
        }
        // Recorded so tick can tell when the state behind these buttons has changed.
        buttonsKey = buttonsKey();

        int x = contentLeft();
        int y = contentTop();
        fromBox = textBox(x, y, 40, 12, fromText, "from", text -> fromText = text);
        toBox = textBox(x + 50, y, 40, 12, toText, "to", text -> toText = text);
        // Price boxes accept digits only; an empty string passes because allMatch on an empty
        // stream is true.
        fromBox.method_1890(text -> text.chars().allMatch(Character::isDigit));
        toBox.method_1890(text -> text.chars().allMatch(Character::isDigit));
        // The search box fills the rest of the row up to 160 pixels wide and accepts up to 50
        // characters.
        search = textBox(x + 100, y, Math.min(160, contentWidth() - 100), 50,
                query, "search", text -> query = text);

        bar = new CategoryBar(t("category.all"), NekoroShop.id("textures/gui/category_all.png"));
        bar.init(x, y + FIELD_H + 4, contentWidth(), this::method_37063);
        bar.onSelect(() -> scrollRow = 0);
        // The bar is new after a re-init, so its categories must be set again on the next refresh.
        barRules = -1;

        // Clearing the key forces refresh to rebuild the rows for the new bar and grid size.
        shownKey = "";
        gridX = x + 1;
        gridY = y + FIELD_H + 4 + CategoryBar.SIZE + 5;
        // Leaves room for the scroll bar plus 4 pixels; e.g. contentWidth 180 gives (180 - 8 - 4)
        // / 18 = 9 columns.
        columns = Math.max(1, (contentWidth() - SCROLL_W - 4) / 18);
        rows = Math.max(1, (inventoryTop() - FIELD_H - gridY) / 18);

        // After a resize or rebuild an open dialog keeps its state but must be laid out in the new
        // content area.
        if (dialog != null) {
            layoutDialog();
        }
    }

    @Override
    protected boolean rightPanel() {
        return true;
    }

    private static FlatButton topIcon(class_1799 icon, class_2561 text, Consumer<FlatButton> action) {
        return FlatButton.icon(0, 0, 20, icon, text, action);
    }

    private class_2561 modeTooltip(Mode m) {
        Payloads.Rules rules = ClientShop.rules();
        if (m == Mode.MY_SHOP && rules != null) {
            // Shows how many offers the player has against the rules' maximum, so buttonsKey
            // includes ownOffers to refresh this tooltip.
            return t("mode.my_shop.tooltip", ClientShop.ownOffers(), rules.maxOffers());
        }
        return t("mode." + name(m) + ".tooltip");
    }

    // changes whenever the set of buttons has to be rebuilt
    private String buttonsKey() {
        Payloads.Rules rules = ClientShop.rules();
        // Any of these values changing alters the sort label, the edit button, the mode buttons or
        // the my-shop tooltip. The offer count is only included once rules exist.
        return mode + "|" + sort() + "|" + editing + "|" + marketOn() + "|" + operator()
                + "|" + (rules == null ? -1 : ClientShop.ownOffers());
    }

    private class_342 textBox(int x, int y, int width, int maxLength, String value, String hint,
                            Consumer<String> responder) {
        // The box sits 3 pixels inside the field frame that renderContent draws with inset, hence
        // x + 3 and width - 6.
        class_342 box = new class_342(field_22793, x + 3, y + 3, width - 6, 10, t(hint));
        box.method_1858(false);
        box.method_1880(maxLength);
        box.method_1868(0xFFFFFF);
        box.method_47404(t(hint).method_27692(class_124.field_1080));
        box.method_1852(value);
        // The responder writes each edit back into the static filter string, which refresh reads
        // through its key.
        box.method_1863(responder);
        return method_37063(box);
    }

    @Override
    protected class_2561 header() {
        class_2561 notice = ClientShop.notice();
        // A pending notice replaces the balance, coloured by whether it reported success.
        if (notice != null) {
            return notice.method_27661().method_27694(style -> style.method_36139(ClientShop.noticeOk() ? 0x55FF55 : 0xFF6060));
        }
        return t("balance", ShopDialog.money(ClientShop.balance()));
    }

    private static boolean marketMode() {
        return mode == Mode.MARKET || mode == Mode.MY_SHOP;
    }

    private static Sort sort() {
        return marketMode() ? marketSort : serverSort;
    }

    private static String name(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Steps to the next sort in the current mode's list and wraps; floorMod turns the last index +
     * 1 back into 0, and a sort not in the list (indexOf -1) moves to the first entry.
     */
    private void cycleSort() {
        Sort[] all = marketMode() ? MARKET_SORTS : SERVER_SORTS;
        int at = Arrays.asList(all).indexOf(sort());
        Sort next = all[Math.floorMod(at + 1, all.length)];
        if (marketMode()) {
            marketSort = next;
        } else {
            serverSort = next;
        }
    }

    private void switchMode(Mode next) {
        mode = next;
        scrollRow = 0;
    }

    private boolean marketOn() {
        Payloads.Rules rules = ClientShop.rules();
        return rules == null || rules.market();
    }

    private boolean operator() {
        Payloads.Rules rules = ClientShop.rules();
        return rules != null && rules.operator();
    }

    private boolean editingShop() {
        return editing && operator() && (mode == Mode.BUY || mode == Mode.SELL);
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // If the rules turn the market off while a market mode is active, fall back to BUY.
        if (!marketOn() && marketMode()) {
            mode = Mode.BUY;
        }
        if (!buttonsKey.equals(buttonsKey())) {
            // method_41843 rebuilds the widgets, so initMenu runs again with the new buttonsKey.
            method_41843();
        }
    }

    void closeDialog() {
        dialog = null;
    }

    private void layoutDialog() {
        // The dialog covers the area from the filter row down to FIELD_H above the player
        // inventory, the same space as the filters and grid.
        dialog.layout(contentLeft(), contentTop(), contentWidth(), inventoryTop() - FIELD_H - contentTop());
    }

    private void openDialog(ShopDialog next) {
        dialog = next;
        layoutDialog();
        // drop focus from the filter boxes
        for (class_342 box : List.of(search, fromBox, toBox)) {
            box.method_25365(false);
        }
    }

    /**
     * Empty text means no bound. The boxes only allow digits, so parsing fails only on overflow;
     * Long.MAX_VALUE then makes a "from" bound exclude every row and a "to" bound accept every
     * row.
     */
    private static long parse(String text) {
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    //rebuild the filtered grid only when something changed
    private void refresh() {
        Payloads.Rules rules = ClientShop.rules();
        String text = query.trim().toLowerCase(Locale.ROOT);
        // In market modes the key changes once a second, so expiry filtering and age ordering stay
        // current; in server modes it stays 0 and adds no rebuilds.
        long second = marketMode() ? System.currentTimeMillis() / 1000L : 0L;
        // Category definitions come from the rules, so the bar is rebuilt only when the rules
        // version changes and the grid key is reset to follow.
        if (rules != null && barRules != ClientShop.rulesVersion()) {
            barRules = ClientShop.rulesVersion();
            List<CategoryBar.Category> custom = new ArrayList<>();
            for (int i = 0; i < rules.categories().size(); i++) {
                int index = i;
                Payloads.Category c = rules.categories().get(i);
                // Each custom category filters by its position in the rules list, captured in
                // index for the lambda.
                custom.add(new CategoryBar.Category("custom:" + i,
                        class_2561.method_43470(c.name()), c.icon(),
                        item -> ClientShop.inCategory(index, item)));
            }
            bar.setCategories(custom, rules.creativeTabs());
            shownKey = "";
        }
        String key = ClientShop.version() + "|" + mode + "|" + sort() + "|" + bar.selectedKey()
                + "|" + text + "|" + fromText + "|" + toText + "|" + second;
        if (key.equals(shownKey)) {
            return;
        }
        shownKey = key;
        shown.clear();
        // Without rules the grid stays empty; the key is still stored, so this is not retried
        // until something in the key changes.
        if (rules == null) {
            return;
        }

        List<Row> all = new ArrayList<>();
        switch (mode) {
            case BUY, SELL -> {
                List<Payloads.Entry> list = mode == Mode.BUY ? rules.buy() : rules.sell();
                for (int i = 0; i < list.size(); i++) {
                    all.add(row(list.get(i).stack(), i, list.get(i), null, list.get(i).price(), i));
                }
            }
            case MARKET, MY_SHOP -> {
                for (Payloads.Offer o : ClientShop.offers()) {
                    // Expired offers of other players are hidden, while the player's own expired
                    // offers stay visible with the expired frame.
                    if (!o.own() && ClientShop.expired(o)) {
                        continue;
                    }
                    if (mode == Mode.MARKET || o.own()) {
                        all.add(row(o.stack(), -1, null, o, o.price(), ClientShop.age(o)));
                    }
                }
            }
        }

        long from = parse(fromText);
        long to = parse(toText);
        // Collects the items of rows that pass the price and text filters before any category is
        // applied, and gives them to the bar before the category test below.
        Set<class_1792> items = new HashSet<>();
        for (Row r : all) {
            if ((from > 0 && r.price() < from) || (to > 0 && r.price() > to) || !matches(r, text)) {
                continue;
            }
            items.add(r.stack().method_7909());
        }
        bar.update(items);

        for (Row r : all) {
            if (!bar.test(r.stack().method_7909()) || (from > 0 && r.price() < from)
                    || (to > 0 && r.price() > to) || !matches(r, text)) {
                continue;
            }
            shown.add(r);
        }
        Comparator<Row> order = switch (sort()) {
            // Ascending order is list order for server rows and smallest age first for offers, so
            // NEWEST puts recent offers on top and OLDEST reverses it.
            case SHOP, NEWEST -> Comparator.comparingLong(Row::order);
            case OLDEST -> Comparator.<Row>comparingLong(Row::order).reversed();
            // Ties fall back to order, so rows with equal names or prices keep a fixed position
            // between rebuilds.
            case NAME -> Comparator.comparing(Row::name).thenComparingLong(Row::order);
            case PRICE_LOW -> Comparator.<Row>comparingLong(Row::price).thenComparing(Row::name).thenComparingLong(Row::order);
            case PRICE_HIGH -> Comparator.<Row>comparingLong(Row::price).reversed().thenComparing(Row::name).thenComparingLong(Row::order);
            case MOD -> Comparator.comparing(Row::mod).thenComparing(Row::name).thenComparingLong(Row::order);
        };
        shown.sort(order);
        // Clamps the scroll position in case the filtered list got shorter.
        scrollRow = class_3532.method_15340(scrollRow, 0, maxScroll());
    }

    private static Row row(class_1799 stack, int index, Payloads.Entry entry, Payloads.Offer offer, long price, long order) {
        // mod is the namespace of the item's registry id, which the "@" search and the MOD sort
        // use.
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        return new Row(stack, index, entry, offer, price, order,
                stack.method_7964().getString().toLowerCase(Locale.ROOT), id.method_12836());
    }

    private static boolean matches(Row row, String text) {
        if (text.isEmpty()) {
            return true;
        }
        // A leading "@" searches by mod namespace instead of name, e.g. "@minecraft" keeps rows
        // whose namespace contains "minecraft". text is already trimmed and lower-cased.
        if (text.startsWith("@")) {
            return row.mod().contains(text.substring(1));
        }
        return row.name().contains(text);
    }

    private int maxScroll() {
        // Rows the grid can scroll past: ceil(shown / columns) minus visible rows. E.g. 25 rows, 9
        // columns, 2 visible rows gives 3 - 2 = 1.
        return Math.max(0, (shown.size() + columns - 1) / columns - rows);
    }

    private int rowAt(double mouseX, double mouseY) {
        // Slot frames are drawn from gridX - 1, so adding 1 puts each 18-pixel cell at one frame;
        // e.g. mouseX = gridX + 17 gives x = 18, column 1.
        int x = (int) Math.floor(mouseX) - gridX + 1;
        int y = (int) Math.floor(mouseY) - gridY + 1;
        if (x < 0 || y < 0 || x >= columns * 18 || y >= rows * 18) {
            return -1;
        }
        int index = (scrollRow + y / 18) * columns + x / 18;
        // A cell past the end of the list, in the last partly filled row, returns -1.
        return index < shown.size() ? index : -1;
    }

    private int scrollX() {
        return contentRight() - SCROLL_W;
    }

    private boolean overScrollBar(double mouseX, double mouseY) {
        return mouseX >= scrollX() && mouseX < scrollX() + SCROLL_W
                && mouseY >= gridY - 1 && mouseY < gridY - 1 + rows * 18;
    }

    //mouse over the grid, usually a slot but also the empty space around it
    private boolean overGrid(double mouseX, double mouseY) {
        // Wider than the slots: it runs to contentRight, so the wheel also scrolls over the scroll
        // bar and the gap beside it.
        return mouseX >= gridX - 1 && mouseX < contentRight()
                && mouseY >= gridY - 1 && mouseY < gridY - 1 + rows * 18;
    }

    //the coloured frame around a market offer
    private static int frameColor(Payloads.Offer offer) {
        // Expired wins over everything; the own-offer colour is used only in MARKET, where own and
        // other offers are mixed.
        if (ClientShop.expired(offer)) {
            return EXPIRED_COLOR;
        }
        if (mode == Mode.MARKET && offer.own()) {
            return OWN_COLOR;
        }
        // Offers with no duration get no frame; renderContent skips drawing when the colour is 0.
        if (offer.duration() <= 0) {
            return 0;
        }
        // The value from timeLeft is put into bands at 0.1, 0.25, 0.5, 0.75 and 0.9, each with its
        // own colour; above 0.9 gets the last one.
        double left = ClientShop.timeLeft(offer);
        if (left <= 0.1) {
            return 0xFF9B0000;
        }
        if (left <= 0.25) {
            return 0xFFFF4D4D;
        }
        if (left <= 0.5) {
            return 0xFFFF9A1F;
        }
        if (left <= 0.75) {
            return 0xFFFFE135;
        }
        if (left <= 0.9) {
            return 0xFF7CF05C;
        }
        return 0xFF5CC8FF;
    }

    static String timeText(long ms) {
        // Rounds down to whole minutes with a floor of one; e.g. 5,400,000 ms is 90 minutes, which
        // gives "1h 30m", and 30 seconds gives "1m".
        long minutes = Math.max(1, ms / 60000);
        long days = minutes / 1440;
        long hours = minutes / 60 % 24;
        long mins = minutes % 60;
        if (days > 0) {
            return days + "d " + hours + "h";
        }
        if (hours > 0) {
            return hours + "h " + mins + "m";
        }
        return mins + "m";
    }

    // compact form with K/M/B/T/Q suffixes for large values
    static String shortNumber(long value) {
        // Values below 100,000 (including negatives) use the plain format, so the suffixes only
        // start at six digits.
        if (value < 100_000) {
            return ShopService.format(value);
        }
        String[] units = {"K", "M", "B", "T", "Q"};
        double v = value;
        int unit = -1;
        // Divides by 1000 per unit and stops at the last unit; e.g. 1,500,000 gives 1.5 with "M",
        // and the largest long stops at "Q" with 9223.
        while (v >= 1000 && unit < units.length - 1) {
            v /= 1000;
            unit++;
        }
        // Under 10 one decimal is kept, rounded down, e.g. 1.56 becomes "1.5"; otherwise the whole
        // part is shown, e.g. 123,456 becomes "123K".
        String number = v < 10 ? String.format(Locale.ROOT, "%.1f", Math.floor(v * 10) / 10) : Long.toString((long) v);
        return number + units[unit];
    }

    @Override
    protected void renderContent(class_332 graphics, float partialTick, int mouseX, int mouseY) {
        refresh();
        Payloads.Rules rules = ClientShop.rules();
        // The currency icon goes with the balance: half size, right after the header drawn at 6, 10.
        if (rules != null && ClientShop.notice() == null && !rules.currencyIcon().method_7960()) {
            graphics.method_51448().method_22903();
            graphics.method_51448().method_46416(field_2776 + 8 + field_22793.method_1727(header().getString()), field_2800 + 10, 0.0F);
            // Half scale, so the 16-pixel item render takes 8 pixels next to the text.
            graphics.method_51448().method_22905(0.5F, 0.5F, 1.0F);
            graphics.method_51427(rules.currencyIcon(), 0, 0);
            graphics.method_51448().method_22909();
        }
        int x = contentLeft();
        int y = contentTop();

        // Field frames for the from box, a dash between them, the to box and the search box,
        // matching the positions the text boxes got in initMenu.
        inset(graphics, x, y, 40, FIELD_H);
        graphics.method_25303(field_22793, "-", x + 45 - field_22793.method_1727("-") / 2, y + 3, 0xC0C0C0);
        inset(graphics, x + 50, y, 40, FIELD_H);
        inset(graphics, x + 100, y, search.method_25368() + 6, FIELD_H);

        bar.render(graphics, mouseX, mouseY);

        // No hover highlight on the grid while a dialog covers it.
        int hovered = dialog == null ? rowAt(mouseX, mouseY) : -1;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < columns; col++) {
                int index = (scrollRow + row) * columns + col;
                int sx = gridX + col * 18;
                int sy = gridY + row * 18;
                // Every visible cell gets an empty frame, so the grid keeps its shape when the
                // list is short.
                FlatButton.box(graphics, FlatButton.ICON_BOX, sx - 1, sy - 1, 18, 18);
                if (index >= shown.size()) {
                    continue;
                }
                Row r = shown.get(index);
                int frame = r.offer() == null ? 0 : frameColor(r.offer());
                if (frame != 0) {
                    graphics.method_49601(sx - 1, sy - 1, 18, 18, frame);
                }
                graphics.method_51427(r.stack(), sx, sy);
                if (index == hovered) {
                    method_33285(graphics, sx, sy, 0);
                }
            }
        }

        int max = maxScroll();
        int h = rows * 18;
        FlatButton.box(graphics, FlatButton.ICON_BOX, scrollX(), gridY - 1, SCROLL_W, h);
        if (max > 0) {
            // Thumb length is the visible share of all rows, at least 12 pixels; e.g. 4 visible
            // rows with max 4 in a 72-pixel track gives 72 * 4 / 8 = 36.
            int thumb = Math.max(12, h * rows / (rows + max));
            // Moves the thumb in proportion to scrollRow over the free track; with the numbers
            // above, scrollRow 2 puts it 18 pixels down.
            int ty = gridY - 1 + (h - thumb) * scrollRow / max;
            FlatButton.box(graphics, FlatButton.BUTTON, scrollX() + 1, ty, SCROLL_W - 2, thumb);
        }

        graphics.method_27535(field_22793, field_29347, field_2776 + 60 - 1, inventoryTop() - 11, 0xC0C0C0);
        renderSlotBoxes(graphics);
    }

    @Override
    protected void method_2385(class_332 graphics, class_1735 slot) {
        super.method_2385(graphics, slot);
        // Only filled player-inventory slots get the overlay, and none while a dialog is open.
        if (dialog != null || !(slot.field_7871 instanceof class_1661) || !slot.method_7681()) {
            return;
        }
        boolean dim = false;
        // In SELL, items not on the sell list are dimmed because clicking them only gives an
        // error; in edit mode every item can be added, so nothing is dimmed. In MY_SHOP blocked
        // items are dimmed.
        if (mode == Mode.SELL && !editingShop()) {
            dim = sellIndex(slot.method_7677()) < 0;
        } else if (mode == Mode.MY_SHOP) {
            dim = ClientShop.blocked(slot.method_7677().method_7909());
        }
        if (dim) {
            graphics.method_51740(class_1921.method_51785(), slot.field_7873, slot.field_7872, slot.field_7873 + 16,
                    slot.field_7872 + 16, DIM_COLOR, DIM_COLOR, 0);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // no hover behind the dialog
        int mx = dialog == null ? mouseX : -10_000;
        // Moving the mouse far off-screen for the parent render turns off its slot hover and
        // tooltips under the dialog.
        int my = dialog == null ? mouseY : -10_000;
        super.method_25394(graphics, mx, my, partialTick);
        if (dialog != null) {
            graphics.method_51448().method_22903();
            // Raised in depth so the shade and dialog draw over items already rendered.
            graphics.method_51448().method_46416(0.0F, 0.0F, 400.0F);
            graphics.method_25294(0, 0, field_22789, field_22790, 0x60000000);
            dialog.render(graphics, mouseX, mouseY, partialTick);
            graphics.method_51448().method_22909();
            return;
        }
        int hovered = rowAt(mouseX, mouseY);
        class_2561 category = bar.tooltip(mouseX, mouseY);
        // Row tooltips only appear when nothing is carried, the same condition under which a click
        // opens the row. Otherwise the category tooltip, then the normal slot tooltip, is used.
        if (hovered >= 0 && field_2797.method_34255().method_7960()) {
            Row r = shown.get(hovered);
            List<class_2561> lines = new ArrayList<>(class_437.method_25408(field_22787, r.stack()));
            lines.add(t("tooltip.price", ShopDialog.money(r.price())).method_27692(class_124.field_1065));
            if (r.offer() != null) {
                lines.add(t("tooltip.stock", ShopService.format(r.offer().amount())).method_27692(class_124.field_1080));
                lines.add(r.offer().own() ? t("tooltip.own").method_27692(class_124.field_1076)
                        : t("tooltip.seller", r.offer().seller()).method_27692(class_124.field_1080));
                if (ClientShop.expired(r.offer())) {
                    lines.add(t("tooltip.expired").method_27692(class_124.field_1079));
                } else if (r.offer().duration() > 0) {
                    lines.add(t("tooltip.expires", timeText(ClientShop.remaining(r.offer())))
                            .method_27692(class_124.field_1080));
                }
            }
            // Daily limits only exist on server-list entries, so this line never appears for
            // market offers.
            if (r.entry() != null && r.entry().limited()) {
                lines.add(t("tooltip.left_today", ShopService.format(r.entry().left()))
                        .method_27692(class_124.field_1080));
            }
            graphics.method_51437(field_22793, lines, r.stack().method_32347(), mouseX, mouseY);
        } else if (category != null) {
            graphics.method_51438(field_22793, category, mouseX, mouseY);
        } else {
            method_2380(graphics, mouseX, mouseY);
        }
    }

    /**
     * Returns the position of the first sell entry whose stack matches, or -1; the index is what
     * ShopDialog.sell receives.
     */
    private int sellIndex(class_1799 stack) {
        Payloads.Rules rules = ClientShop.rules();
        if (rules == null) {
            return -1;
        }
        for (int i = 0; i < rules.sell().size(); i++) {
            if (Inventories.same(rules.sell().get(i).stack(), stack)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first entry with a matching stack, or null, which ShopDialog.add receives when
     * the item is not listed yet.
     */
    private static Payloads.Entry find(List<Payloads.Entry> list, class_1799 stack) {
        for (Payloads.Entry e : list) {
            if (Inventories.same(e.stack(), stack)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Server modes open by list index and entry, switching to the edit dialog in edit mode; market
     * modes open by offer, with own offers going to the management dialog.
     */
    private void clickRow(Row r) {
        Payloads.Rules rules = ClientShop.rules();
        if (rules == null) {
            return;
        }
        switch (mode) {
            case BUY -> openDialog(editingShop()
                    ? ShopDialog.edit(this, r.index(), r.entry(), false)
                    : ShopDialog.buy(this, r.index(), r.entry()));
            case SELL -> openDialog(editingShop()
                    ? ShopDialog.edit(this, r.index(), r.entry(), true)
                    : ShopDialog.sell(this, r.index(), r.entry()));
            case MARKET -> openDialog(r.offer().own()
                    ? ShopDialog.ownOffer(this, r.offer())
                    : ShopDialog.buyOffer(this, r.offer()));
            case MY_SHOP -> openDialog(ShopDialog.ownOffer(this, r.offer()));
        }
    }

    private boolean clickInventory(class_1735 slot) {
        Payloads.Rules rules = ClientShop.rules();
        if (rules == null) {
            return false;
        }
        class_1799 stack = slot.method_7677();
        int index = slot.method_34266();
        // In edit mode a click adds the clicked item to the current list, passing any existing
        // entry for the same item.
        if (editingShop()) {
            boolean sellList = mode == Mode.SELL;
            openDialog(ShopDialog.add(this, index, stack, sellList,
                    find(sellList ? rules.sell() : rules.buy(), stack)));
            return true;
        }
        if (mode == Mode.SELL) {
            int i = sellIndex(stack);
            if (i >= 0) {
                openDialog(ShopDialog.sell(this, i, rules.sell().get(i)));
            } else {
                // Still returns true, so the click is consumed and no item moves.
                ClientShop.notice(t("error.not_bought"), false);
            }
            return true;
        }
        if (mode == Mode.MY_SHOP) {
            if (ClientShop.blocked(stack.method_7909())) {
                ClientShop.notice(t("error.blocked"), false);
                return true;
            }
            // Passes how many of this item the player holds and a price suggestion to prefill the
            // new offer.
            openDialog(ShopDialog.newOffer(this, index, stack,
                    Inventories.count(field_22787.field_1724, stack), suggestedPrice(stack)));
            return true;
        }
        // BUY and MARKET do not use inventory clicks, so they fall through to normal slot
        // handling.
        return false;
    }

    // cheapest own listing of the same item, otherwise the cheapest listing of other players
    private static long suggestedPrice(class_1799 stack) {
        // 0 means no offer found yet; offers priced 0 are therefore never picked. E.g. own offers
        // at 50 and 40 and another at 30 suggest 40; with none at all the result is 0.
        long own = 0;
        long other = 0;
        for (Payloads.Offer o : ClientShop.offers()) {
            if (!Inventories.same(o.stack(), stack)) {
                continue;
            }
            if (o.own()) {
                own = own == 0 ? o.price() : Math.min(own, o.price());
            } else {
                other = other == 0 ? o.price() : Math.min(other, o.price());
            }
        }
        return own > 0 ? own : other;
    }

    @Override
    protected void method_2383(class_1735 slot, int slotId, int mouseButton, class_1713 type) {
        // Only filled player-inventory slots, with the carried stack empty and for these two
        // click types, go to the shop. Anything else, or a false return, falls through to normal
        // slot handling.
        if (slot != null && slot.field_7871 instanceof class_1661 && slot.method_7681()
                && field_2797.method_34255().method_7960()
                && (type == class_1713.field_7790 || type == class_1713.field_7794)
                && clickInventory(slot)) {
            return;
        }
        super.method_2383(slot, slotId, mouseButton, type);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (dialog != null) {
            // An open dialog takes every click, so nothing behind it can be used.
            return dialog.mouseClicked(mouseX, mouseY, button);
        }
        // Clicking anywhere outside a filter box takes its focus away.
        for (class_342 box : List.of(search, fromBox, toBox)) {
            if (!box.method_25405(mouseX, mouseY)) {
                box.method_25365(false);
            }
        }
        if (button == 0 && bar.click(mouseX, mouseY)) {
            scrollRow = 0;
            return true;
        }
        int index = rowAt(mouseX, mouseY);
        // Left and right click both open the row, but only with the carried stack empty.
        if (index >= 0 && (button == 0 || button == 1) && field_2797.method_34255().method_7960()) {
            clickRow(shown.get(index));
            return true;
        }
        // Checked after rows, so clicking starts a drag and jumps the thumb to the pointer; mouse
        // release ends it.
        if (button == 0 && overScrollBar(mouseX, mouseY)) {
            draggingScroll = true;
            scrollTo(mouseY);
            return true;
        }
        for (class_342 box : List.of(search, fromBox, toBox)) {
            // Right-clicking a filter box clears and focuses it.
            if (button == 1 && box.method_25405(mouseX, mouseY)) {
                box.method_1852("");
                box.method_25365(true);
                method_25395(box);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (dialog != null) {
            return true;
        }
        if (draggingScroll) {
            scrollTo(mouseY);
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Cleared before the dialog check, so a drag never stays active after release.
        draggingScroll = false;
        if (dialog != null) {
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    private void scrollTo(double mouseY) {
        int max = maxScroll();
        if (max == 0) {
            return;
        }
        // Maps pointer height over the track, inset by 7.5 pixels at both ends, to a row; with 4
        // rows, gridY + 7.5 gives row 0 and gridY + 64.5 gives max.
        double part = (mouseY - gridY - 7.5) / (rows * 18 - 15);
        scrollRow = class_3532.method_15340((int) Math.round(part * max), 0, max);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (dialog != null) {
            return true;
        }
        // The category bar gets the wheel first when the pointer is over it.
        if (scrollY != 0 && bar.scroll(mouseX, mouseY, scrollY)) {
            return true;
        }
        if (overGrid(mouseX, mouseY) && maxScroll() > 0 && scrollY != 0) {
            // One row per wheel step; a positive scrollY moves toward the top.
            scrollRow = class_3532.method_15340(scrollRow - (int) Math.signum(scrollY), 0, maxScroll());
            return true;
        }
        return super.method_25401(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (dialog != null) {
            return dialog.keyPressed(keyCode, scanCode, modifiers);
        }
        for (class_342 box : List.of(search, fromBox, toBox)) {
            // A focused box consumes every key except Escape, so those keys never reach the
            // parent handler.
            if (box.method_25370() && keyCode != GLFW.GLFW_KEY_ESCAPE) {
                box.method_25404(keyCode, scanCode, modifiers);
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char c, int modifiers) {
        if (dialog != null) {
            // Typed characters go to the dialog too, so its text fields work while the screen's
            // own boxes are locked out.
            return dialog.charTyped(c, modifiers);
        }
        return super.method_25400(c, modifiers);
    }

    static void inset(class_332 graphics, int x, int y, int width, int height) {
        // Draws the field sprite stretched to the given size; used for the filter boxes here and
        // is package-visible for other screens.
        graphics.method_52706(FIELD, x, y, width, height);
    }
}
