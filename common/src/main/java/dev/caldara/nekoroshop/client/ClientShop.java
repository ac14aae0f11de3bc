package dev.caldara.nekoroshop.client;

import dev.caldara.nekoroshop.ItemFilter;
import dev.caldara.nekoroshop.Payloads;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_2561;

/** Client state of the shop: rules, balance, offer list, menu status. */
public final class ClientShop {
    private ClientShop() {}

    /**
     * Null until the first rules payload arrives.
     */
    private static Payloads.Rules rules;
    private static long balance;
    private static List<Payloads.Offer> offers = List.of();
    // Server lifetimes go in as-is, and the offer's local arrival time is recorded:
    // on the client, remaining time = left − (now − arrived), so clock skew
    // with the server doesn't spoil the countdown
    private static long marketTime;
    private static int version;
    private static int rulesVersion;
    // Category filters are pre-parsed once per rules update instead of on every check
    private static List<ItemFilter> filters = List.of();
    // Whether a category's list contains "*" (matching everything)
    private static List<Boolean> everything = List.of();
    private static ItemFilter blocked = ItemFilter.NONE;

    /** Whether the menu is currently available for the player. */
    private static boolean menuOn;
    /** Remaining times of the player's own offers, counted from arrival — like {@link #marketTime}. */
    private static List<Long> ownRemaining = List.of();
    private static long statusTime;

    /** Info message: its text, whether it reports success, and its wall-clock expiry time. */
    private static class_2561 notice;
    private static boolean noticeOk;
    private static long noticeUntil;

    public static void onRules(Payloads.Rules payload) {
        rules = payload;
        List<ItemFilter> f = new ArrayList<>();
        List<Boolean> e = new ArrayList<>();
        for (Payloads.Category c : payload.categories()) {
            f.add(ItemFilter.of(c.items()));
            e.add(c.items().contains("*"));
        }
        filters = f;
        everything = e;
        blocked = ItemFilter.of(payload.blocked());
        // Both counters move because cached item lists and category checks depend on the rules.
        version++;
        rulesVersion++;
    }

    public static void onStatus(Payloads.Status payload) {
        menuOn = payload.menu();
        ownRemaining = List.copyOf(payload.ownRemaining());
        // Same anchoring as marketTime: ownRemaining is counted down from the moment of arrival.
        statusTime = System.currentTimeMillis();
    }

    /** Disconnect: do not carry over the previous server's status to the next one. */
    public static void reset() {
        // Only the status is cleared. Rules, balance and offers stay until the next server sends
        // its own.
        menuOn = false;
        ownRemaining = List.of();
    }

    public static boolean menuOn() {
        return menuOn;
    }

    /** Among own offers, those whose lifetime is up (includes already disappeared ones). */
    public static int expiredOwn() {
        long passed = System.currentTimeMillis() - statusTime;
        int count = 0;
        for (long left : ownRemaining) {
            // A lifetime that hits exactly zero counts too. For example, 5000 ms left and 6000 ms
            // passed is counted.
            if (left - passed <= 0) count++;
        }
        return count;
    }

    /** Request with a wait screen: the server assembles the menu and sends the UI in place of it. */
    public static void requestOpen() {
        ClientPlatform.INSTANCE.sendToServer(new Payloads.OpenShop());
    }

    public static void onBalance(Payloads.Balance payload) {
        balance = payload.balance();
    }

    public static void onMarket(Payloads.Market payload) {
        offers = List.copyOf(payload.offers());
        marketTime = System.currentTimeMillis();
        version++;
    }

    public static void onNotice(Payloads.Notice payload) {
        notice(payload.text(), payload.ok());
    }

    /** Local notice shown in the same bar. */
    public static void notice(class_2561 text, boolean ok) {
        notice = text;
        noticeOk = ok;
        // Shown for 3.5 seconds from now.
        noticeUntil = System.currentTimeMillis() + 3500;
    }

    public static class_2561 notice() {
        // After expiry the text is null, but noticeOk() still reports the last value.
        return System.currentTimeMillis() < noticeUntil ? notice : null;
    }

    public static boolean noticeOk() {
        return noticeOk;
    }

    public static Payloads.Rules rules() {
        return rules;
    }

    public static long balance() {
        return balance;
    }

    public static List<Payloads.Offer> offers() {
        return offers;
    }

    public static Payloads.Offer offer(long id) {
        for (Payloads.Offer o : offers) {
            if (o.id() == id) return o;
        }
        return null;
    }

    /** How many of the player's own offers stand in the list. */
    public static int ownOffers() {
        int count = 0;
        for (Payloads.Offer o : offers) {
            if (o.own()) count++;
        }
        return count;
    }

    /** The offer's current remaining lifetime, or {@code -1} — lifetime is unlimited. */
    public static long remaining(Payloads.Offer offer) {
        // A duration of zero or less means unlimited.
        if (offer.duration() <= 0) return -1;
        // Clamped at 0. For example, 60000 ms received and 15000 ms since arrival gives 45000 ms.
        return Math.max(0, offer.remaining() - (System.currentTimeMillis() - marketTime));
    }

    /** Whether the offer's remaining lifetime is up. */
    public static boolean expired(Payloads.Offer offer) {
        return offer.duration() > 0 && remaining(offer) <= 0;
    }

    /** The offer's current age. */
    public static long age(Payloads.Offer offer) {
        return offer.age() + (System.currentTimeMillis() - marketTime);
    }

    /** The fraction of lifetime left: {@code 1.0} is the offer's beginning, {@code 0.0} is its end. */
    public static double timeLeft(Payloads.Offer offer) {
        if (offer.duration() <= 0) return 1;
        // Capped at 1 in case the remaining time exceeds the duration. For example, 30000 ms left
        // of 120000 ms gives 0.25.
        return Math.min(1, (double) remaining(offer) / offer.duration());
    }

    /** Rules generation for caches of item lists. */
    public static int rulesVersion() {
        return rulesVersion;
    }

    /** Market content generation — for cache refreshes. */
    public static int version() {
        return version;
    }

    public static boolean blocked(class_1792 item) {
        return blocked.matches(item);
    }

    /**
     * Does the configured category accept the item: with a nonempty filter — by it,
     * with an empty one (catch-all) — everything that has not been caught by other categories.
     * Categories whose list has {@code "*"} are ignored in that check.
     */
    public static boolean inCategory(int index, class_1792 item) {
        // An index outside the current filters, for example after the rules shrank, accepts every
        // item.
        if (index < 0 || index >= filters.size()) return true;
        ItemFilter filter = filters.get(index);
        if (!filter.isEmpty()) return filter.matches(item);
        // A catch-all rejects items claimed by any other specific category. "*" categories are
        // skipped, or the catch-all would never receive anything. filters and everything are
        // rebuilt together in onRules, so their indexes line up.
        for (int i = 0; i < filters.size(); i++) {
            if (i != index && !everything.get(i) && filters.get(i).matches(item)) return false;
        }
        return true;
    }
}
