/*
 * A modal shop dialog covering eight kinds of trade or listing action, chosen by Kind through the
 * static factories, which also set the target id and prefill the text fields. layout must run
 * before render or any input, because it computes each row's offset from which sections the kind
 * shows, centers the window, and builds the input boxes and buttons, including primary. render
 * calls update every frame, so button states follow the current text, inventory and balance
 * through reason(). Pressing an action builds a Payloads.Trade in send, sends it to the server and
 * closes the dialog through the owning screen.
 */
package dev.caldara.nekoroshop.client;

import dev.caldara.nekorolibrary.client.FlatButton;
import dev.caldara.nekoroshop.Inventories;
import dev.caldara.nekoroshop.Payloads;
import dev.caldara.nekoroshop.ShopService;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_5250;
import org.lwjgl.glfw.GLFW;

/**
 * Centered, self-sizing modal window.
 *
 * <p>The size follows the dialog's content, the number fields share one uniform
 * width, and a total line tells you what the trade will cost or pay out.
 */
final class ShopDialog {
    /**
     * The kind decides which rows appear (amount, price, limits, total), which buttons layout
     * builds, and which Trade action confirm sends.
     */
    enum Kind { BUY, SELL, BUY_OFFER, NEW_OFFER, EDIT_OFFER, EXPIRED, ADD, EDIT }

    /**
     * Only the height is computed in layout; the width is fixed, and button widths and text
     * clipping are derived from it.
     */
    static final int WIDTH = 176;

    private static final int TEXT = 0xE0E0E0;
    private static final int RED = 0xFF6060;
    /**
     * Horizontal room reserved for a row label: input boxes start at LABEL_W + 10 from the left
     * edge and their frames at LABEL_W + 8.
     */
    private static final int LABEL_W = 60;
    /**
     * Cap applied to parsed amounts and limits before they are narrowed to int; one billion fits
     * in an int, so those casts cannot wrap.
     */
    private static final long MAX_AMOUNT = 1_000_000_000L;

    private final ShopScreen screen;
    final Kind kind;
    final class_1799 stack;
    /** Listing slot, or offer id for the offer dialogs. */
    final long target;
    /**
     * True for SELL; ADD and EDIT use it to pick the sell-side or buy-side trade actions and their
     * info line.
     */
    final boolean sellList;
    /**
     * Null for the offer dialogs and possibly for ADD; only the BUY and SELL paths and fillFrom
     * read it.
     */
    private final Payloads.Entry entry;

    /**
     * These strings are the text that survives between layout passes: layout creates fresh boxes
     * from them, and save copies box contents back before the boxes are discarded.
     */
    private String amountText = "1";
    private String priceText = "";
    private String limitText = "0";
    private String serverLimitText = "0";

    /**
     * Each box field stays null when the current kind has no such row; save, parse and render all
     * handle that null.
     */
    private class_342 amountBox;
    private class_342 priceBox;
    private class_342 limitBox;
    private class_342 serverLimitBox;
    /**
     * Filled in creation order (amount, price, limit, server limit), which is also the order Tab
     * cycles through.
     */
    private final List<class_342> boxes = new ArrayList<>();
    private final List<FlatButton> buttons = new ArrayList<>();
    /**
     * Layout assigns primary for every kind; Enter presses it, and confirm checks its flag.
     * takeButton exists only for EDIT_OFFER and EXPIRED; saveButton exists for those two and for
     * EDIT.
     */
    private FlatButton primary;
    private FlatButton takeButton;
    private FlatButton saveButton;

    /**
     * Screen position and size set by layout; every row offset below is relative to y.
     */
    int x;
    int y;
    int height;
    private int infoY;
    private int amountY;
    private int quickY;
    private int priceY;
    private int limitY;
    private int serverLimitY;
    private int totalY;
    private int reasonY;
    private int buttonsY;

    private ShopDialog(ShopScreen screen, Kind kind, class_1799 stack, long target, boolean sellList, Payloads.Entry entry) {
        this.screen = screen;
        this.kind = kind;
        this.stack = stack.method_46651(1);
        this.target = target;
        this.sellList = sellList;
        this.entry = entry;
    }

    static ShopDialog buy(ShopScreen screen, int index, Payloads.Entry entry) {
        return new ShopDialog(screen, Kind.BUY, entry.stack(), index, false, entry);
    }

    static ShopDialog sell(ShopScreen screen, int index, Payloads.Entry entry) {
        return new ShopDialog(screen, Kind.SELL, entry.stack(), index, true, entry);
    }

    static ShopDialog buyOffer(ShopScreen screen, Payloads.Offer offer) {
        return new ShopDialog(screen, Kind.BUY_OFFER, offer.stack(), offer.id(), false, null);
    }

    /**
     * The amount starts at the given count. A non-positive suggested price leaves the price empty,
     * and that makes layout focus the price box first.
     */
    static ShopDialog newOffer(ShopScreen screen, int slot, class_1799 stack, int count, long suggestedPrice) {
        ShopDialog d = new ShopDialog(screen, Kind.NEW_OFFER, stack, slot, false, null);
        d.amountText = Integer.toString(count);
        d.priceText = suggestedPrice > 0 ? Long.toString(suggestedPrice) : "";
        return d;
    }

    /**
     * EXPIRED or EDIT_OFFER is chosen once at construction; the kind does not change if the offer
     * expires while the dialog is open.
     */
    static ShopDialog ownOffer(ShopScreen screen, Payloads.Offer offer) {
        ShopDialog d = new ShopDialog(screen, ClientShop.expired(offer) ? Kind.EXPIRED : Kind.EDIT_OFFER,
                offer.stack(), offer.id(), false, null);
        d.amountText = Integer.toString(offer.amount());
        d.priceText = Long.toString(offer.price());
        return d;
    }

    /**
     * With an existing entry, price and both limits are prefilled; without one, the price stays
     * empty and the limits stay "0".
     */
    static ShopDialog add(ShopScreen screen, int slot, class_1799 stack, boolean sellList, Payloads.Entry entry) {
        ShopDialog d = new ShopDialog(screen, Kind.ADD, stack, slot, sellList, entry);
        if (entry != null) d.fillFrom(entry);
        return d;
    }

    static ShopDialog edit(ShopScreen screen, int index, Payloads.Entry entry, boolean sellList) {
        ShopDialog d = new ShopDialog(screen, Kind.EDIT, entry.stack(), index, sellList, entry);
        d.fillFrom(entry);
        return d;
    }

    private void fillFrom(Payloads.Entry e) {
        priceText = Long.toString(e.price());
        limitText = Integer.toString(e.playerLimit());
        serverLimitText = Integer.toString(e.serverLimit());
    }

    /**
     * Builds a text component from the key that ShopScreen.key derives for the name, filled with
     * the given arguments.
     */
    private static class_5250 t(String name, Object... args) {
        return class_2561.method_43469(ShopScreen.key(name), args);
    }

    private static class_327 font() {
        return class_310.method_1551().field_1772;
    }

    private static class_1657 player() {
        return class_310.method_1551().field_1724;
    }

    /**
     * Only ADD and EDIT lack the amount row and its quick-amount buttons.
     */
    private boolean hasAmount() {
        return kind != Kind.ADD && kind != Kind.EDIT;
    }

    private boolean hasPrice() {
        return kind == Kind.NEW_OFFER || kind == Kind.EDIT_OFFER || kind == Kind.EXPIRED
                || kind == Kind.ADD || kind == Kind.EDIT;
    }

    private boolean hasLimits() {
        return kind == Kind.ADD || kind == Kind.EDIT;
    }

    private boolean hasTotal() {
        return kind == Kind.BUY || kind == Kind.SELL || kind == Kind.BUY_OFFER || kind == Kind.NEW_OFFER;
    }

    private Payloads.Offer offer() {
        return ClientShop.offer(target);
    }

    /**
     * Used both by layout, which reserves 10 px per returned line, and by render, which draws the
     * lines.
     */
    private List<class_2561> info() {
        List<class_2561> lines = new ArrayList<>();
        Payloads.Rules rules = ClientShop.rules();
        switch (kind) {
            case BUY, SELL -> {
                lines.add(t("price", money(entry.price())));
                if (kind == Kind.SELL) {
                    lines.add(t("have", ShopService.format(Inventories.count(player(), stack))));
                }
                if (entry.limited()) {
                    lines.add(t("left_today", ShopService.format(entry.left())));
                }
            }
            case BUY_OFFER, EDIT_OFFER, EXPIRED -> {
                Payloads.Offer offer = offer();
                // A missing offer shows price and stock as 0 and the seller as "?" instead of
                // failing.
                lines.add(t("price", money(offer == null ? 0 : offer.price())));
                lines.add(t("stock", ShopService.format(offer == null ? 0 : offer.amount())));
                if (kind == Kind.BUY_OFFER) lines.add(t("seller", offer == null ? "?" : offer.seller()));
                // An expired offer gets a red marker; otherwise a countdown appears only for
                // offers with a positive duration.
                if (kind == Kind.EXPIRED) lines.add(t("expired").method_27692(class_124.field_1079));
                else if (offer != null && offer.duration() > 0) lines.add(t("expires", ShopScreen.timeText(ClientShop.remaining(offer))));
            }
            case NEW_OFFER -> {
                lines.add(t("have", ShopService.format(Inventories.count(player(), stack))));
                if (rules != null && rules.tax() > 0) lines.add(t("tax", rules.tax()));
            }
            case ADD, EDIT -> lines.add(t(sellList ? "list.sell" : "list.buy"));
        }
        return lines;
    }

    /**
     * Appends the short currency name only when rules are known; for example, with currencyShort
     * "c", money(1500) is ShopService.format(1500) followed by " c".
     */
    static String money(long value) {
        Payloads.Rules rules = ClientShop.rules();
        return ShopService.format(value) + (rules == null ? "" : " " + rules.currencyShort());
    }

    /**
     * Measures the dialog, centers it inside the given area and rebuilds the widgets.
     */
    void layout(int left, int top, int areaWidth, int areaHeight) {
        // Saving before the clear lets a relayout keep typed text. On the first layout boxes is
        // empty, so the prefilled strings are used.
        if (!boxes.isEmpty()) save();
        boxes.clear();
        buttons.clear();

        // cy walks down from 28, below the icon and name. For BUY with two info lines: info at 28,
        // amount 50, quick row 67, total 85, reason 95, buttons 106, height 106+16+7 = 129.
        int cy = 28;
        infoY = cy;
        cy += info().size() * 10 + 2;

        if (hasAmount()) {
            amountY = cy;
            cy += 17;
            quickY = cy;
            cy += 18;
        }
        if (hasPrice()) {
            priceY = cy;
            cy += 17;
        }
        if (hasLimits()) {
            limitY = cy;
            cy += 17;
            serverLimitY = cy;
            cy += 17;
        }
        if (hasTotal()) {
            totalY = cy;
            cy += 10;
        }
        reasonY = cy;
        cy += 11;
        buttonsY = cy;
        // Adds 16 for the button row and 7 px of bottom padding.
        height = cy + 16 + 7;

        x = left + (areaWidth - WIDTH) / 2;
        // Centered vertically, but never placed above top when the dialog is taller than the area.
        y = Math.max(top, top + (areaHeight - height) / 2);

        // Boxes are built only after x and y are known, because box() positions from them. Amount
        // and limits allow 9 characters; price allows 13.
        amountBox = hasAmount() ? box(amountY, amountText, 9, "amount") : null;
        priceBox = hasPrice() ? box(priceY, priceText, 13, "price.hint") : null;
        limitBox = hasLimits() ? box(limitY, limitText, 9, "limit.hint") : null;
        serverLimitBox = hasLimits() ? box(serverLimitY, serverLimitText, 9, "limit.hint") : null;

        // quick amounts: 1 / 16 / 64 / max
        if (hasAmount()) {
            // Four 37 px buttons with 3 px gaps span 157 px from x + 8. The fourth carries -1,
            // which the click handler turns into max(), evaluated at click time rather than now.
            int[] quick = {1, 16, 64};
            int bw = 37;
            for (int i = 0; i < 4; i++) {
                final int value = i < 3 ? quick[i] : -1;
                class_2561 label = i < 3 ? class_2561.method_43470(Integer.toString(value)) : t("max");
                buttons.add(new FlatButton(x + 8 + i * (bw + 3), y + quickY, bw, 14, label,
                        b -> setAmount(value < 0 ? max() : value)));
            }
        }

        // The action row is built per kind; cancel is then inserted at index 0.
        List<FlatButton> row = new ArrayList<>();
        switch (kind) {
            case BUY, BUY_OFFER -> row.add(primary = button("buy", this::confirm));
            case SELL -> row.add(primary = button("sell", this::confirm));
            case NEW_OFFER -> row.add(primary = button("list", this::confirm));
            case EDIT_OFFER, EXPIRED -> {
                row.add(takeButton = button("take", () -> send(Payloads.Trade.TAKE_BACK, amount(), 0L)));
                row.add(primary = saveButton = button(kind == Kind.EXPIRED ? "relist" : "save", this::confirm));
            }
            case ADD -> row.add(primary = button("add", this::confirm));
            case EDIT -> {
                row.add(button("remove", () -> send(sellList ? Payloads.Trade.REMOVE_SELL : Payloads.Trade.REMOVE_BUY, 0, 0L)));
                row.add(primary = saveButton = button("save", this::confirm));
            }
        }
        row.add(0, button("cancel", screen::closeDialog));
        if (row.size() == 3) row.add(row.remove(0)); // keep the primary action on the right
        // Splits the inner width evenly: two buttons get (176-16-4)/2 = 78 px each, and three get
        // (176-16-8)/3 = 50 px each.
        int bw = (WIDTH - 16 - (row.size() - 1) * 4) / row.size();
        for (int i = 0; i < row.size(); i++) {
            FlatButton b = row.get(i);
            b.method_46421(x + 8 + i * (bw + 4));
            b.method_46419(y + buttonsY);
            b.method_25358(bw);
            buttons.add(b);
        }
        // ADD and EDIT have no amount box, so they focus the price; a new offer without a
        // suggested price also starts on the price.
        boolean priceFirst = kind == Kind.ADD || kind == Kind.EDIT
                || kind == Kind.NEW_OFFER && priceText.isEmpty();
        focus(priceFirst ? priceBox : amountBox);
    }

    private FlatButton button(String name, Runnable action) {
        return new FlatButton(0, 0, 40, 16, t("button." + name), b -> action.run());
    }

    /**
     * The box sits 3 px below the row top and is 96 px wide. The filter admits only all-digit
     * strings, and the empty string passes too, because allMatch is true on an empty stream.
     */
    private class_342 box(int rowY, String value, int maxLength, String hint) {
        class_342 box = new class_342(font(), x + LABEL_W + 10, y + rowY + 3, 96, 10, class_2561.method_43473());
        box.method_1858(false);
        box.method_1880(maxLength);
        box.method_1868(0xFFFFFF);
        box.method_1890(text -> text.chars().allMatch(Character::isDigit));
        box.method_1852(value);
        box.method_47404(t(hint).method_27692(class_124.field_1063));
        boxes.add(box);
        return box;
    }

    /** Carries what was typed across a layout pass. */
    private void save() {
        if (amountBox != null) amountText = amountBox.method_1882();
        if (priceBox != null) priceText = priceBox.method_1882();
        if (limitBox != null) limitText = limitBox.method_1882();
        if (serverLimitBox != null) serverLimitText = serverLimitBox.method_1882();
    }

    /** Typed characters only ever reach the focused field. */
    private void focus(class_342 box) {
        // Focuses only the given box and unfocuses all others; passing null unfocuses every box.
        for (class_342 b : boxes) b.method_25365(b == box);
    }

    private class_342 focused() {
        for (class_342 b : boxes) if (b.method_25370()) return b;
        return null;
    }

    /**
     * A missing or empty box reads as 0, which every positive-value check in reason() rejects.
     */
    private static long parse(class_342 box) {
        if (box == null || box.method_1882().isEmpty()) return 0;
        try {
            return Long.parseLong(box.method_1882());
        } catch (NumberFormatException e) {
            // Amount and limits are capped to MAX_AMOUNT afterwards; a price keeps this value, so
            // total() saturates and the total shows "-".
            return Long.MAX_VALUE; // absurd on purpose — fails every validation
        }
    }

    private int amount() {
        return (int) Math.min(MAX_AMOUNT, parse(amountBox));
    }

    /**
     * BUY and SELL use the listing price, BUY_OFFER uses the live offer's price, and every other
     * kind uses the typed price.
     */
    private long price() {
        return switch (kind) {
            case BUY, SELL -> entry.price();
            case BUY_OFFER -> offer() == null ? 0 : offer().price();
            default -> parse(priceBox);
        };
    }

    private static int limit(class_342 box) {
        return (int) Math.min(MAX_AMOUNT, parse(box));
    }

    /**
     * Non-positive values are ignored, so a Max press that computes 0 leaves the text unchanged.
     */
    private void setAmount(int value) {
        if (amountBox != null && value > 0) amountBox.method_1852(Integer.toString(value));
    }

    private int space() {
        return Inventories.space(player(), stack);
    }

    /** The most you could buy/list right now, limits and money included. */
    private int max() {
        Payloads.Offer offer = offer();
        long price = price();
        return switch (kind) {
            // The result is the smallest of free space, today's remaining count and the affordable
            // count balance / price (integer division). For example, space 64, left 100, balance
            // 250 and price 30 give min(64, 100, 8) = 8. A zero price yields 0.
            case BUY -> (int) Math.min(Math.min(space(), entry.left()), price > 0 ? ClientShop.balance() / price : 0);
            case SELL -> Math.min(Inventories.count(player(), stack), entry.left());
            case BUY_OFFER -> offer == null ? 0
                    : (int) Math.min(Math.min(offer.amount(), space()), price > 0 ? ClientShop.balance() / price : 0);
            case NEW_OFFER -> Inventories.count(player(), stack);
            case EDIT_OFFER, EXPIRED -> offer == null ? 0 : Math.min(offer.amount(), space());
            default -> 0;
        };
    }

    /**
     * multiplyExact throws on overflow. Saturating to Long.MAX_VALUE makes the total exceed any
     * balance, and render shows it as "-".
     */
    private static long total(long price, int amount) {
        try {
            return Math.multiplyExact(price, amount);
        } catch (ArithmeticException e) {
            return Long.MAX_VALUE;
        }
    }

    /** Null when the confirm button may be pressed, else the displayed reason. */
    private class_2561 reason() {
        int amount = amount();
        long price = price();
        Payloads.Rules rules = ClientShop.rules();
        Payloads.Offer offer = offer();
        switch (kind) {
            case BUY, BUY_OFFER -> {
                // Checked before the amount so the gone message shows even with an empty field;
                // this also guarantees offer is non-null at the stock check below.
                if (kind == Kind.BUY_OFFER && (offer == null || ClientShop.expired(offer))) return t("error.gone");
                if (kind == Kind.BUY && entry.left() == 0) return t("error.limit");
                // An empty text rather than null disables the action, while render draws nothing
                // red for it.
                if (amount <= 0) return class_2561.method_43473();
                if (kind == Kind.BUY_OFFER && amount > offer.amount())
                    return t("reason.stock", ShopService.format(offer.amount()));
                if (kind == Kind.BUY && amount > entry.left()) return t("reason.limit");
                if (amount > space()) return t("error.space");
                if (total(price, amount) > ClientShop.balance())
                    return t("error.money", rules == null ? "" : rules.currencyShort());
            }
            case SELL -> {
                int have = Inventories.count(player(), stack);
                if (have == 0) return t("error.nothing");
                if (entry.left() == 0) return t("error.limit");
                if (amount <= 0) return class_2561.method_43473();
                if (amount > have) return t("reason.items");
                if (amount > entry.left()) return t("reason.limit");
            }
            case NEW_OFFER -> {
                if (amount <= 0) return class_2561.method_43473();
                if (amount > Inventories.count(player(), stack)) return t("reason.items");
                if (price <= 0) return t("error.price");
                // The offer-count cap is skipped when the listing would merge into one of your own
                // offers (joinsOffer).
                if (rules != null && ClientShop.ownOffers() >= rules.maxOffers()
                        && !joinsOffer(price)) return t("error.offers", rules.maxOffers());
            }
            case EDIT_OFFER, EXPIRED -> {
                if (offer == null) return t("error.gone");
                if (price <= 0) return t("error.price");
            }
            // ADD and EDIT require only a positive price; limits are accepted as typed, including
            // 0.
            case ADD, EDIT -> {
                if (price <= 0) return t("error.price");
            }
        }
        return null;
    }

    /** You may always merge into your own offer of the same item at the same price. */
    private boolean joinsOffer(long price) {
        // A match needs your own, unexpired offer at exactly this price whose stack
        // Inventories.same accepts against this dialog's stack.
        for (Payloads.Offer o : ClientShop.offers())
            if (o.own() && o.price() == price && !ClientShop.expired(o)
                    && Inventories.same(o.stack(), stack)) return true;
        return false;
    }

    /**
     * Runs every frame from render and again before Enter is handled, so each button flag reflects
     * the current input.
     */
    private void update() {
        class_2561 reason = reason();
        if (kind == Kind.EDIT_OFFER || kind == Kind.EXPIRED) {
            Payloads.Offer offer = offer();
            int amount = amount();
            // Take is enabled independently of reason(): the amount must be positive, within the
            // offer's stock and within free inventory space.
            takeButton.field_22763 = offer != null && amount > 0 && amount <= offer.amount() && amount <= space();
            // Save needs a positive price; for EDIT_OFFER it must also differ from the current
            // price, since repricing to the same value would change nothing.
            saveButton.field_22763 = offer != null && price() > 0
                    // an expired offer may be relisted at its old price
                    && (kind == Kind.EXPIRED || price() != offer.price());
        } else {
            primary.field_22763 = reason == null;
        }
    }

    // ── confirm ──────────────────────────────────────────────────────────────

    private void confirm() {
        // For EDIT_OFFER and EXPIRED, primary is saveButton, so this checks the save condition
        // from update rather than reason().
        if (!primary.field_22763) return;
        switch (kind) {
            case BUY -> send(Payloads.Trade.BUY, amount(), 0L);
            case SELL -> send(Payloads.Trade.SELL, amount(), 0L);
            case BUY_OFFER -> send(Payloads.Trade.BUY_OFFER, amount(), 0L);
            case NEW_OFFER -> send(Payloads.Trade.OFFER, amount(), price());
            // Reprice and relist send amount 0; only the price is used for them.
            case EDIT_OFFER -> send(Payloads.Trade.REPRICE, 0, price());
            case EXPIRED -> send(Payloads.Trade.RELIST, 0, price());
            case ADD -> send(sellList ? Payloads.Trade.ADD_SELL : Payloads.Trade.ADD_BUY, 0, price());
            case EDIT -> send(sellList ? Payloads.Trade.EDIT_SELL : Payloads.Trade.EDIT_BUY, 0, price());
        }
    }

    /**
     * Every trade carries target, item, amount, price and both limits; kinds without limit boxes
     * send 0 for both, since limit(null) parses to 0.
     */
    private void send(int action, int amount, long price) {
        ClientPlatform.INSTANCE.sendToServer(new Payloads.Trade(action, target,
                stack.method_7909(), amount, price, limit(limitBox), limit(serverLimitBox)));
        // Closes right after sending, without waiting for a server reply.
        screen.closeDialog();
    }

    // ── interaction ──────────────────────────────────────────────────────────

    boolean isInside(double mouseX, double mouseY) {
        // Half-open bounds: the right and bottom edges count as outside.
        return mouseX >= x && mouseX < x + WIDTH && mouseY >= y && mouseY < y + height;
    }

    void render(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Updating first makes the buttons drawn this frame reflect current text, inventory and
        // balance.
        update();
        class_327 font = font();
        FlatButton.box(graphics, FlatButton.DIALOG, x, y, WIDTH, height);

        graphics.method_51427(stack, x + 8, y + 7);
        // The name is clipped to 140 px and drawn right of the 16 px item icon.
        String name = font.method_27523(stack.method_7964().getString(), 140);
        graphics.method_51433(font, name, x + 28, y + 11, TEXT, false);

        List<class_2561> lines = info();
        for (int i = 0; i < lines.size(); i++) {
            graphics.method_51439(font, lines.get(i), x + 8, y + infoY + i * 10, TEXT, false);
        }

        if (amountBox != null) field(graphics, amountY, kind == Kind.EDIT_OFFER || kind == Kind.EXPIRED ? "take_amount" : "amount");
        if (priceBox != null) field(graphics, priceY, "price.label");
        if (limitBox != null) field(graphics, limitY, "limit.player");
        if (serverLimitBox != null) field(graphics, serverLimitY, "limit.server");

        if (hasTotal()) {
            long total = total(price(), amount());
            class_2561 text = t("total", total == Long.MAX_VALUE ? "-" : money(total));
            graphics.method_51439(font, text, x + 8, y + totalY, TEXT, false);
        }

        class_2561 reason = reason();
        if (reason != null && !reason.getString().isEmpty()) {
            // The reason is clipped to the inner width and centered horizontally.
            String r = font.method_27523(reason.getString(), WIDTH - 16);
            graphics.method_51433(font, r, x + (WIDTH - font.method_1727(r)) / 2, y + reasonY, RED, false);
        }

        // Boxes and buttons are drawn last, on top of the frames that field() draws.
        for (class_342 box : boxes) box.method_25394(graphics, mouseX, mouseY, partialTick);
        for (FlatButton button : buttons) button.method_25394(graphics, mouseX, mouseY, partialTick);
    }

    /** Label plus one uniform-width input frame; the number itself is in {@link #boxes}. */
    private void field(class_332 graphics, int rowY, String label) {
        // The frame is 100 px wide at LABEL_W + 8 and the box 96 px wide at LABEL_W + 10, leaving
        // a 2 px inset on each side.
        graphics.method_51439(font(), t(label), x + 8, y + rowY + 3, TEXT, false);
        ShopScreen.inset(graphics, x + LABEL_W + 8, y + rowY, 100, 14);
    }

    /**
     * This method reports every click as handled, whether it hit a widget, the window background
     * or the area outside.
     */
    boolean mouseClicked(double mouseX, double mouseY, int button) {
        // a click outside the window means "not interested" — same as Esc
        if (!isInside(mouseX, mouseY)) {
            screen.closeDialog();
            return true;
        }
        for (class_342 box : boxes) {
            if (box.method_25405(mouseX, mouseY)) {
                focus(box);
                // Button 1 empties the box instead of passing the click on.
                if (button == 1) box.method_1852(""); // right click clears, like a search field
                else box.method_25402(mouseX, mouseY, button);
                return true;
            }
        }
        for (FlatButton b : buttons) if (b.method_25402(mouseX, mouseY, button)) return true;
        return true; // absorb clicks on the window background
    }

    boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            screen.closeDialog();
            return true;
        }
        // Recomputes state first so Enter presses the primary action only when it is currently
        // active.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            update();
            if (primary != null && primary.field_22763) primary.method_25306();
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_TAB && !boxes.isEmpty()) {
            // indexOf returns -1 when no box is focused, so (−1+1) % n = 0 focuses the first box;
            // from the last box Tab wraps back to the first.
            int i = boxes.indexOf(focused());
            focus(boxes.get((i + 1) % boxes.size()));
            return true;
        }
        class_342 box = focused();
        // Any other key goes only to the focused box, and returning true keeps keys from reaching
        // the screen behind.
        if (box != null) box.method_25404(keyCode, scanCode, modifiers);
        return true;
    }

    boolean charTyped(char c, int modifiers) {
        // Typed characters likewise go only to the focused box and are reported as handled even
        // when no box is focused.
        class_342 box = focused();
        if (box != null) box.method_25400(c, modifiers);
        return true;
    }
}
