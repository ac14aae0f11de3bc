/*
 * Runs the shop on the server: the curated buy and sell lists from ShopConfig, a player-to-player
 * offer market, and account balances kept in ShopData. Client actions arrive through handle. It
 * drops them unless the shop menu is open, then passes each to a handler. Each handler checks the
 * request against current server state, changes ShopData or ShopConfig, and answers with a notice
 * and fresh Rules, Market, Balance or Status payloads through Platform. When shared state changes,
 * refreshOpen pushes the new state to every player with the shop open. ensure seeds unknown
 * accounts before they are read, and the public helpers expose balances, payments and a test
 * market of fabricated sellers.
 */
package dev.caldara.nekoroshop;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_5250;
import net.minecraft.class_5819;
import net.minecraft.class_747;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Server-side shop, market and economy logic. */
public final class ShopService {
    // Number of fake sellers behind the test offers.
    private static final int TEST_SELLERS = 5;

    private ShopService() {
    }

    /** Formats a number with grouping separators, independent of the locale. */
    public static String format(long value) {
        // Locale.ROOT keeps the grouping the same on any server locale, so 1234567 always becomes
        // "1,234,567".
        return String.format(Locale.ROOT, "%,d", value);
    }

    /** {@code amount} followed by the short currency symbol, as one gold component. */
    public static class_5250 money(long amount) {
        // For example, money(1500) renders "1,500 " followed by ShopConfig.currencyShort, styled
        // as one component.
        return class_2561.method_43470(format(amount) + " " + ShopConfig.currencyShort)
                .method_27692(class_124.field_1065);
    }

    /** Amount and item name, as used in player-facing messages. */
    private static class_5250 pieces(int amount, class_1799 stack) {
        // Fills the "nekoroshop.pieces" translation with the formatted amount and the stack's
        // name, so every message words quantities the same way.
        return class_2561.method_43469(key("pieces"), format(amount), stack.method_7964());
    }

    /** Translation key helper — everything lives under nekoroshop.*. */
    public static String key(String path) {
        return "nekoroshop." + path;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /**
     * Records the player's current profile name on every call and gives an unknown account
     * ShopConfig.startBalance. It returns the data so callers can continue with it.
     */
    private static ShopData ensure(class_3222 player) {
        ShopData data = ShopData.get(player.field_13995);
        data.setName(player.method_5667(), player.method_7334().getName());
        if (!data.known(player.method_5667()))
            data.setBalance(player.method_5667(), ShopConfig.startBalance);
        return data;
    }

    /** Called on join: seeds the account and reports offline trades and expired offers. */
    public static void onLogin(class_3222 player) {
        // ensure comes first, so a first-time player has an account before offline earnings and
        // expired offers are read.
        ShopData data = ensure(player);
        // The money from offline sales was already added to the balance in buyOffer; this sum only
        // drives the chat line.
        long earned = data.takeEarnedOffline(player.method_5667());
        if (earned > 0)
            player.method_43496(class_2561.method_43469(key("chat.offline"), money(earned)));
        int expired = data.expiredCount(player.method_5667(), now());
        if (expired > 0)
            player.method_43496(class_2561.method_43469(key("chat.expired"), expired));
        sendStatus(player);
    }

    /**
     * Opens the shop without a table when menu access is enabled; spectators are refused. Ignores
     * the shop table toggle.
     */
    public static void openFromMenu(class_3222 player) {
        // The refusal is silent: no notice is sent when the option is off or the spectator check
        // fails.
        if (!ShopConfig.openFromMenu || player.method_7325()) return;
        // Unlike the table, the menu gets the constant class_3914.field_17304 instead of a context
        // bound to a level and position.
        player.method_17355(
                new class_747(
                        (id, inventory, p) ->
                                new ShopMenu(id, inventory, class_3914.field_17304),
                        ShopTableBlock.TITLE));
        // The initial rules, balance and market are sent only after the menu has been opened.
        onOpen(player);
    }

    /** Sends the remaining times of the player's own timed offers. */
    public static void sendStatus(class_3222 player) {
        // Only the player's own timed offers are listed. An expires value of 0 means untimed, and
        // those are skipped.
        ShopData data = ShopData.get(player.field_13995);
        List<Long> remaining = new ArrayList<>();
        long now = now();
        if (ShopConfig.marketEnabled)
            for (ShopData.Offer offer : data.offers)
                if (offer.seller.equals(player.method_5667()) && offer.expires > 0)
                    remaining.add(Math.max(0L, offer.expires - now));
        // Sent even when the market is disabled, with an empty list, because the payload also
        // carries the openFromMenu flag.
        Platform.INSTANCE.sendToPlayer(player, new Payloads.Status(ShopConfig.openFromMenu, remaining));
    }

    /** Sent once when the menu opens; everything after this is pushed on change. */
    public static void onOpen(class_3222 player) {
        ensure(player);
        sendRules(player);
        sendBalance(player);
        sendMarket(player);
    }

    private static Payloads.Entry entryFor(
            ShopData data, class_3222 player, ShopConfig.Entry entry, String side) {
        // Uses the same "side|item" key that trade uses, so the counters the client shows are the
        // ones trade enforces.
        String key = side + "|" + itemKey(entry.stack());
        // Usage is looked up only for limited entries; unlimited ones report 0.
        int used =
                entry.dailyLimit() > 0
                        ? data.usedToday(player.method_5667(), key)
                        : 0;
        int serverUsed =
                entry.serverLimit() > 0 ? data.serverToday(key) : 0;
        return new Payloads.Entry(
                entry.stack(),
                entry.price(),
                entry.dailyLimit(),
                entry.serverLimit(),
                used,
                serverUsed);
    }

    /**
     * Builds the full curated snapshot for one player. The usage counters depend on the player, so
     * each viewer gets their own Rules.
     */
    private static Payloads.Rules rules(class_3222 player) {
        ShopData data = ShopData.get(player.field_13995);
        List<Payloads.Category> categories = new ArrayList<>();
        for (ShopConfig.Category category : ShopConfig.categories)
            categories.add(new Payloads.Category(category.name(), icon(category.icon()), category.items()));
        List<Payloads.Entry> buy = new ArrayList<>();
        for (ShopConfig.Entry entry : ShopConfig.buy) buy.add(entryFor(data, player, entry, "buy"));
        List<Payloads.Entry> sell = new ArrayList<>();
        for (ShopConfig.Entry entry : ShopConfig.sell) sell.add(entryFor(data, player, entry, "sell"));
        return new Payloads.Rules(
                ShopConfig.currency,
                ShopConfig.currencyShort,
                ShopConfig.currencyIcon == null ? class_1799.field_8037 : icon(ShopConfig.currencyIcon),
                ShopConfig.marketEnabled,
                ShopConfig.taxPercent,
                ShopConfig.maxOffers,
                ShopConfig.blocked,
                operator(player),
                categories,
                ShopConfig.creativeTabs,
                buy,
                sell);
    }

    private static class_1799 icon(class_2960 id) {
        // An id missing from the registry falls back to class_1799.field_8037 instead of null, so
        // categories with a bad icon still load.
        return class_7923.field_41178
                .method_17966(id)
                .map(class_1799::new)
                .orElse(class_1799.field_8037);
    }
    private static String itemKey(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    private static boolean operator(class_3222 player) {
        return player.method_5687(2);
    }

    private static void sendRules(class_3222 player) {
        Platform.INSTANCE.sendToPlayer(player, rules(player));
    }

    public static void sendBalance(class_3222 player) {
        Platform.INSTANCE.sendToPlayer(
                player, new Payloads.Balance(ShopData.get(player.field_13995).balance(player.method_5667())));
    }

    /**
     * Sends the whole offer list, with times worked out against a single now so all entries agree.
     */
    private static void sendMarket(class_3222 player) {
        ShopData data = ShopData.get(player.field_13995);
        List<Payloads.Offer> offers = new ArrayList<>();
        long now = now();
        if (ShopConfig.marketEnabled)
            for (ShopData.Offer offer : data.offers) {
                boolean own = offer.seller.equals(player.method_5667());
                // Expired offers are only shown to their seller.
                if (offer.expired(now) && !own) continue;
                // Untimed offers report -1. An expired offer, which only its seller sees, reports
                // a negative remaining time.
                long remaining = offer.expires > 0 ? offer.expires - now : -1;
                // Timed offers get at least 1, so a duration of 0 stays reserved for untimed ones.
                // For example, created equal to expires gives 1.
                long duration =
                        offer.expires > 0 ? Math.max(1, offer.expires - offer.created) : 0;
                offers.add(
                        new Payloads.Offer(
                                offer.id,
                                offer.stack,
                                offer.amount,
                                offer.price,
                                data.name(offer.seller),
                                own,
                                now - offer.created,
                                remaining,
                                duration));
            }
        Platform.INSTANCE.sendToPlayer(player, new Payloads.Market(offers));
    }

    private static boolean inShop(class_3222 player) {
        return player.field_7512 instanceof ShopMenu;
    }

    /** Pushes fresh state to every viewer after a change that affects them all. */
    private static void refreshOpen(MinecraftServer server, boolean shop, boolean market) {
        // Only players whose open menu is the shop receive rules or market data.
        for (class_3222 viewer : server.method_3760().method_14571()) {
            if (!inShop(viewer)) continue;
            if (shop) sendRules(viewer);
            if (market) sendMarket(viewer);
        }
        // Status goes to every online player, not just viewers, because a market change can alter
        // anyone's own offers.
        if (market)
            for (class_3222 player : server.method_3760().method_14571()) sendStatus(player);
    }

    public static void refreshAll(MinecraftServer server) {
        refreshOpen(server, true, true);
    }

    private static void notice(class_3222 player, class_2561 message, boolean ok) {
        Platform.INSTANCE.sendToPlayer(player, new Payloads.Notice(message, ok));
    }

    private static void error(class_3222 player, String key, Object... args) {
        notice(player, class_2561.method_43469(key(key), args), false);
    }

    /** Dispatches a client action; the player's open menu must be the shop. */
    public static void handle(class_3222 player, Payloads.Trade action) {
        // Actions that arrive after the shop menu has closed are dropped without a notice.
        if (!inShop(player)) return;
        // Seeds the account first, so every handler below can read a balance.
        ensure(player);
        // Unknown codes are ignored.
        switch (action.action()) {
            case Payloads.Trade.BUY -> trade(player, action, false);
            case Payloads.Trade.SELL -> trade(player, action, true);
            case Payloads.Trade.BUY_OFFER -> buyOffer(player, action);
            case Payloads.Trade.OFFER -> offer(player, action);
            case Payloads.Trade.TAKE_BACK -> takeBack(player, action);
            case Payloads.Trade.REPRICE -> reprice(player, action, false);
            case Payloads.Trade.ADD_BUY, Payloads.Trade.ADD_SELL ->
                    add(player, action, action.action() == Payloads.Trade.ADD_SELL);
            case Payloads.Trade.EDIT_BUY, Payloads.Trade.EDIT_SELL ->
                    edit(player, action, action.action() == Payloads.Trade.EDIT_SELL, false);
            case Payloads.Trade.REMOVE_BUY, Payloads.Trade.REMOVE_SELL ->
                    edit(player, action, action.action() == Payloads.Trade.REMOVE_SELL, true);
            case Payloads.Trade.RELIST -> reprice(player, action, true);
            default -> {
            }
        }
    }

    /** Resolves a curated entry, making sure the item behind it is still where the client thinks. */
    private static ShopConfig.Entry entry(
            class_3222 player, List<ShopConfig.Entry> list, long index, class_1792 item) {
        // target is a client-side index, so it is bounds-checked before the int cast. An item
        // mismatch means the list changed since the client's last Rules; the fresh rules are
        // resent to resync it.
        if (index < 0 || index >= list.size() || list.get((int) index).stack().method_7909() != item) {
            error(player, "changed");
            sendRules(player);
            return null;
        }
        return list.get((int) index);
    }

    /** {@code price * amount}, or {@code -1} on overflow, which callers reject. */
    private static long cost(long price, int amount) {
        // For example, a price of 2^62 times an amount of 4 overflows and yields -1.
        try {
            return Math.multiplyExact(price, amount);
        } catch (ArithmeticException overflow) {
            return -1;
        }
    }

    /** Buys (or sells to the shop) from the curated lists, within money, space and limits. */
    private static void trade(class_3222 player, Payloads.Trade action, boolean sell) {
        // target indexes the list the client last saw, and item guards against that list having
        // shifted.
        ShopConfig.Entry entry =
                entry(player, sell ? ShopConfig.sell : ShopConfig.buy, action.target(), action.item());
        // A non-positive amount is ignored without a notice.
        if (entry == null || action.amount() <= 0) return;

        ShopData data = ShopData.get(player.field_13995);
        String limitKey = (sell ? "sell|" : "buy|") + itemKey(entry.stack());
        int amount = action.amount();

        // Daily per-player and global caps (0 = unlimited); both figures also reach the client.
        boolean limited = entry.dailyLimit() > 0 || entry.serverLimit() > 0;
        // Each cap shrinks the request to what is left. With a daily limit of 64, 60 already used
        // and 10 asked for, amount becomes 4. When both caps apply, the smaller remainder wins.
        if (entry.dailyLimit() > 0)
            amount = Math.min(amount, entry.dailyLimit() - data.usedToday(player.method_5667(), limitKey));
        if (entry.serverLimit() > 0)
            amount = Math.min(amount, entry.serverLimit() - data.serverToday(limitKey));
        // Only limited entries can reach zero here, because amount was checked positive above.
        if (limited && amount <= 0) {
            error(player, "limit");
            return;
        }

        long price;
        if (sell) {
            // Selling is capped by what the player holds. Holding 5 of the item while asking for
            // 10 sells 5.
            amount = Math.min(amount, Inventories.count(player, entry.stack()));
            if (amount <= 0) {
                error(player, "nothing");
                return;
            }
            // Checked before any items are taken, so an overflowing sale removes nothing and pays
            // nothing.
            if (cost(entry.price(), amount) < 0) return; // touches no money, just refuses
            // The payout uses the count that remove reports, not the requested amount.
            amount = Inventories.remove(player, entry.stack(), amount);
            price = entry.price() * amount;
            data.add(player.method_5667(), price);
        } else {
            // Buying is capped by free inventory space for the stack.
            amount = Math.min(amount, Inventories.space(player, entry.stack()));
            if (amount <= 0) {
                error(player, "space");
                return;
            }
            price = cost(entry.price(), amount);
            // An overflowed price (-1) is reported the same way as too little money.
            if (price < 0 || data.balance(player.method_5667()) < price) {
                error(player, "money", ShopConfig.currencyShort);
                return;
            }
            // The balance is debited before the items are given.
            data.add(player.method_5667(), -price);
            Inventories.give(player, entry.stack(), amount);
        }
        // Counters grow by the final amount after all clamping, not by the request.
        if (limited) {
            data.addToday(player.method_5667(), limitKey, amount);
            // The global counter is visible to everyone — push it. Otherwise only this player's counter changed.
            if (entry.serverLimit() > 0) refreshOpen(player.field_13995, true, false);
            else sendRules(player);
        }
        sendBalance(player);
        notice(
                player,
                class_2561.method_43469(
                        key(sell ? "notice.sold" : "notice.bought"), pieces(amount, entry.stack()), money(price)),
                true);
    }

    // --- Player market --------------------------------------------------------------

    private static ShopData.Offer offerOf(class_3222 player, Payloads.Trade action) {
        ShopData.Offer offer = ShopData.get(player.field_13995).offer(action.target());
        if (offer == null || offer.stack.method_7909() != action.item()) {
            error(player, "gone");
            sendMarket(player);
            return null;
        }
        return offer;
    }

    private static void buyOffer(class_3222 player, Payloads.Trade action) {
        // With the market disabled, the purchase is dropped without a notice, unlike offer.
        if (!ShopConfig.marketEnabled || action.amount() <= 0) return;
        ShopData.Offer offer = offerOf(player, action);
        if (offer == null) return;
        // Buying from yourself is refused.
        if (offer.seller.equals(player.method_5667())) {
            error(player, "own");
            return;
        }
        if (offer.expired(now())) {
            error(player, "gone"); // defense in depth; such offers are not in the list at all
            sendMarket(player);
            return;
        }
        // For example, asking 50 from an offer of 20 with room for 16 buys 16.
        int amount = Math.min(Math.min(action.amount(), offer.amount), Inventories.space(player, offer.stack));
        if (amount <= 0) {
            error(player, "space");
            return;
        }

        ShopData data = ShopData.get(player.field_13995);
        long cost = cost(offer.price, amount);
        if (cost < 0 || data.balance(player.method_5667()) < cost) {
            error(player, "money", ShopConfig.currencyShort);
            return;
        }
        // The tax is a sink: money leaves circulation rather than landing anywhere.
        long earned = cost - (cost * ShopConfig.taxPercent / 100);

        // The buyer pays the full cost and the seller gets it minus tax, with integer division. A
        // cost of 99 at 5% removes 495/100 = 4, so the seller earns 95.
        data.add(player.method_5667(), -cost);
        data.add(offer.seller, earned);
        offer.amount -= amount;
        // An emptied offer is removed from the list. method_80 then runs after these direct
        // changes to the offer and the list.
        if (offer.amount <= 0) data.offers.remove(offer);
        data.method_80();
        Inventories.give(player, offer.stack, amount);

        sendBalance(player);
        notice(
                player,
                class_2561.method_43469(key("notice.bought"), pieces(amount, offer.stack), money(cost)),
                true);

        // A null result means the seller is offline. Their balance is already credited;
        // addEarnedOffline only records the sum for onLogin to report.
        class_3222 seller = player.field_13995.method_3760().method_14602(offer.seller);
        if (seller != null) {
            seller.method_43496(
                    class_2561.method_43469(key("chat.sold"), player.method_5476(), pieces(amount, offer.stack), money(earned)));
            sendBalance(seller);
        } else {
            data.addEarnedOffline(offer.seller, earned); // earned while they were away
        }

        refreshOpen(player.field_13995, false, true);
    }

    private static void offer(class_3222 player, Payloads.Trade action) {
        if (!ShopConfig.marketEnabled) {
            error(player, "market");
            return;
        }
        // target is a slot index into field_7547 and is bounds-checked before the cast. Bad
        // indices and non-positive amounts are dropped silently.
        if (action.target() < 0 || action.target() >= player.method_31548().field_7547.size()
                || action.amount() <= 0) return;
        class_1799 clicked = player.method_31548().field_7547.get((int) action.target());
        if (clicked.method_7960() || clicked.method_7909() != action.item()) {
            error(player, "changed"); // the slot moved between client and server
            return;
        }
        if (ShopConfig.blockedFilter.matches(clicked.method_7909())) {
            error(player, "blocked");
            return;
        }
        // Prices must lie in 1..ShopConfig.MAX_PRICE; the same rule applies in reprice, add and
        // edit.
        if (action.price() <= 0 || action.price() > ShopConfig.MAX_PRICE) {
            error(player, "price");
            return;
        }

        // Matching and the new offer both use this single-count template, while the quantity is
        // tracked separately in amount.
        class_1799 template = clicked.method_46651(1);
        ShopData data = ShopData.get(player.field_13995);
        long now = now();
        // Another live offer of your own for the same item and price? Stack up instead of
        // opening a new slot. (Expired ones are skipped, so they never grow a live offer.)
        ShopData.Offer match = null;
        // When more than one offer matches, the last one in the list is used.
        for (ShopData.Offer offer : data.offers)
            if (offer.seller.equals(player.method_5667())
                    && offer.price == action.price()
                    && !offer.expired(now)
                    && Inventories.same(offer.stack, template)) match = offer;
        // The offer cap applies only when a new offer is needed, so a player at the cap can still
        // add to an existing one.
        if (match == null && data.offerCount(player.method_5667()) >= ShopConfig.maxOffers) {
            error(player, "offers", ShopConfig.maxOffers);
            return;
        }

        // Takes matching items from the whole inventory, not just the clicked slot, and uses the
        // count actually removed. Nothing removed means no offer.
        int amount = Inventories.remove(player, template, action.amount());
        if (amount <= 0) return;
        if (match != null) {
            // Merging is clamped to Integer.MAX_VALUE, so 2147483600 plus 100 stays at 2147483647.
            // renew also restarts the timer.
            match.amount = (int) Math.min(Integer.MAX_VALUE, (long) match.amount + amount);
            match.renew(now);
            data.method_80();
        } else {
            // An offerDuration of 0 or less gives expires 0, which means untimed everywhere in
            // this class.
            data.addOffer(
                    player.method_5667(),
                    template,
                    amount,
                    action.price(),
                    now,
                    ShopConfig.offerDuration > 0 ? now + ShopConfig.offerDuration : 0);
        }

        notice(
                player,
                class_2561.method_43469(key("notice.offered"), pieces(amount, template), money(action.price())),
                true);
        refreshOpen(player.field_13995, false, true);
    }

    /** The caller's own offer, or null when it is gone (with a notice) or not theirs. */
    private static ShopData.Offer ownOffer(class_3222 player, Payloads.Trade action) {
        ShopData.Offer offer = offerOf(player, action);
        // An offer that belongs to someone else yields null without a notice; a missing one has
        // already been reported by offerOf.
        if (offer == null || offer.seller.equals(player.method_5667())) return offer;
        return null;
    }

    private static void takeBack(class_3222 player, Payloads.Trade action) {
        ShopData.Offer offer = ownOffer(player, action);
        if (offer == null || action.amount() <= 0) return;
        // Only ownership is checked, so an expired offer can be taken back too. Quantity is capped
        // by the request, the offer and free space.
        int amount = Math.min(Math.min(action.amount(), offer.amount), Inventories.space(player, offer.stack));
        if (amount <= 0) {
            error(player, "space");
            return;
        }

        ShopData data = ShopData.get(player.field_13995);
        offer.amount -= amount;
        // The same removal rule as in buyOffer: an empty offer leaves the list.
        if (offer.amount <= 0) data.offers.remove(offer);
        data.method_80();
        Inventories.give(player, offer.stack, amount);

        notice(player, class_2561.method_43469(key("notice.taken"), pieces(amount, offer.stack)), true);
        refreshOpen(player.field_13995, false, true);
    }

    /**
     * RELIST arrives here with relist set. A plain reprice keeps the offer's expiry unchanged.
     */
    private static void reprice(class_3222 player, Payloads.Trade action, boolean relist) {
        ShopData.Offer offer = ownOffer(player, action);
        if (offer == null) return;
        if (action.price() <= 0 || action.price() > ShopConfig.MAX_PRICE) {
            error(player, "price");
            return;
        }
        offer.price = action.price();
        // Relisting also restarts the offer's running time.
        if (relist) offer.renew(now());
        ShopData.get(player.field_13995).method_80();

        notice(
                player,
                relist
                        ? class_2561.method_43469(key("notice.relisted"), pieces(offer.amount, offer.stack), money(action.price()))
                        : class_2561.method_43469(key("notice.repriced"), money(action.price())),
                true);
        refreshOpen(player.field_13995, false, true);
    }

    // --- Config editing (operators) ------------------------------------------------

    private static void add(class_3222 player, Payloads.Trade action, boolean sell) {
        // Non-operators are ignored without a notice.
        if (!operator(player)) return;
        if (action.target() < 0 || action.target() >= player.method_31548().field_7547.size()) return;
        class_1799 clicked = player.method_31548().field_7547.get((int) action.target());
        if (clicked.method_7960() || clicked.method_7909() != action.item()) {
            error(player, "changed"); // the slot moved between client and server
            return;
        }
        if (action.price() <= 0 || action.price() > ShopConfig.MAX_PRICE) {
            error(player, "price");
            return;
        }

        List<ShopConfig.Entry> list = sell ? ShopConfig.sell : ShopConfig.buy;
        // A negative limit is stored as 0, which means unlimited.
        ShopConfig.Entry entry =
                new ShopConfig.Entry(
                        clicked.method_46651(1),
                        action.price(),
                        Math.max(0, action.limit()),
                        Math.max(0, action.serverLimit()));

        // Same item lands in the same list only once; an existing entry is replaced.
        int at = -1;
        // Existing entries are compared with Inventories.same; the last match is the one replaced.
        for (int i = 0; i < list.size(); i++)
            if (Inventories.same(list.get(i).stack(), entry.stack())) at = i;
        if (at >= 0) list.set(at, entry);
        else list.add(entry);
        // The changed list is saved through ShopConfig.saveShop before viewers are refreshed.
        ShopConfig.saveShop(player.field_13995.method_30611());

        notice(
                player,
                class_2561.method_43469(key(at >= 0 ? "notice.changed" : "notice.added"), entry.stack().method_7964()),
                true);
        refreshOpen(player.field_13995, true, false);
    }

    private static void edit(class_3222 player, Payloads.Trade action, boolean sell, boolean remove) {
        if (!operator(player)) return;
        List<ShopConfig.Entry> list = sell ? ShopConfig.sell : ShopConfig.buy;
        ShopConfig.Entry entry = entry(player, list, action.target(), action.item());
        if (entry == null) return;

        if (remove) {
            // Removing by index shifts later entries. Clients still holding old indices then fail
            // the item check in entry and get fresh rules.
            list.remove((int) action.target());
        } else {
            if (action.price() <= 0 || action.price() > ShopConfig.MAX_PRICE) {
                error(player, "price");
                return;
            }
            // Editing keeps the original stack and replaces only the price and the two limits.
            list.set(
                    (int) action.target(),
                    new ShopConfig.Entry(
                            entry.stack(),
                            action.price(),
                            Math.max(0, action.limit()),
                            Math.max(0, action.serverLimit())));
        }
        ShopConfig.saveShop(player.field_13995.method_30611());

        notice(
                player,
                class_2561.method_43469(
                        key(remove ? "notice.removed" : "notice.changed"), entry.stack().method_7964()),
                true);
        refreshOpen(player.field_13995, true, false);
    }

    // --- Public economy API ----------------------------------------------------------

    public static long balance(MinecraftServer server, UUID player) {
        return ShopData.get(server).balance(player);
    }

    /** Adds to a player's account; {@code set} overwrites it instead. */
    public static void change(class_3222 player, long amount, boolean set) {
        // No range check here: set can store any value, and add accepts negatives.
        ShopData data = ensure(player);
        if (set) data.setBalance(player.method_5667(), amount);
        else data.add(player.method_5667(), amount);
        sendBalance(player);
    }

    /** Moves money between accounts; false (and nothing happens) without cover. */
    public static boolean pay(class_3222 from, class_3222 to, long amount) {
        // ensure runs on both players, so a first-time recipient is seeded with the start balance
        // before the credit.
        ShopData data = ensure(from);
        ensure(to);
        // When the balance is short, it returns before any change, so neither account moves.
        if (data.balance(from.method_5667()) < amount) return false;
        data.add(from.method_5667(), -amount);
        data.add(to.method_5667(), amount);
        sendBalance(from);
        sendBalance(to);
        return true;
    }

    // --- Test market -----------------------------------------------------------------

    /** Deterministic, clearly fake identities behind the test sellers. */
    private static UUID testSeller(int i) {
        // The same i always gives the same UUID across restarts, which is how clearTestOffers
        // finds these sellers again.
        return UUID.nameUUIDFromBytes(("nekoroshop test seller " + i).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Fills the player market with fabricated offers of the test sellers, spread over the whole
     * running time, plus three offers of the player's own. Nothing is taken from the inventory.
     * Returns how many were added.
     */
    public static int addTestOffers(class_3222 player, int count) {
        ShopData data = ShopData.get(player.field_13995);
        class_5819 random = player.method_59922();
        long now = now();
        // With no offer duration configured, test offers last 604800000 ms, which is seven days.
        long duration =
                ShopConfig.offerDuration > 0
                        ? ShopConfig.offerDuration
                        : 604800000L;

        // Reuse the curated buy list, then top up with a few fixed items.
        List<class_1799> pool = new ArrayList<>();
        for (ShopConfig.Entry entry : ShopConfig.buy) pool.add(entry.stack());
        for (class_1792 item : new class_1792[] {
                    class_1802.field_8583,
                    class_1802.field_20412,
                    class_1802.field_8620,
                    class_1802.field_8477,
                    class_1802.field_8229,
                    class_1802.field_8280,
                    class_1802.field_19044,
                    class_1802.field_8725,
                    class_1802.field_8687,
                    class_1802.field_8279,
                    class_1802.field_8810,
                    class_1802.field_20390
                })
            pool.add(new class_1799(item));

        // Names are registered so the market shows readable sellers instead of unknown UUIDs.
        for (int i = 1; i <= TEST_SELLERS; i++) data.setName(testSeller(i), "Test Seller " + i);

        // Spread the remaining time over the whole range.
        for (int i = 0; i < count; i++) {
            class_1799 stack = pool.get(random.method_43048(pool.size()));
            // left is the fraction of the duration still remaining. With left 0.5 and seven days,
            // created is 3.5 days ago and the offer expires in 3.5 days.
            double left = 0.02 + random.method_43058() * 0.98;
            long created = now - (long) ((1 - left) * duration);
            // Prices in 1..500, occasionally scaled up by a factor of 100.
            long price = 1 + random.method_43048(500) * (random.method_43048(4) == 0 ? 100L : 1L);
            data.addOffer(
                    testSeller(1 + random.method_43048(TEST_SELLERS)),
                    stack,
                    1 + random.method_43048(64),
                    price,
                    created,
                    created + duration);
        }

        // Three of the player's own at fixed remaining fractions, one of them already expired.
        double[] markers = {-0.10, 0.05, 0.40};
        for (double left : markers) {
            class_1799 stack = pool.get(random.method_43048(pool.size()));
            long created = now - (long) ((1 - left) * duration);
            data.addOffer(
                    player.method_5667(), stack, 1 + random.method_43048(32), 1 + random.method_43048(200), created, created + duration);
        }

        refreshOpen(player.field_13995, false, true);
        // Returns count plus the three own offers, without checking what addOffer did.
        return count + markers.length;
    }

    /** Removes all offers of the test sellers; returns how many were dropped. */
    public static int clearTestOffers(MinecraftServer server) {
        ShopData data = ShopData.get(server);
        List<UUID> fake = new ArrayList<>();
        for (int i = 1; i <= TEST_SELLERS; i++) fake.add(testSeller(i));
        int before = data.offers.size();
        // Deletes only offers whose seller is one of the rebuilt test UUIDs; the player's own test
        // offers stay.
        data.offers.removeIf(offer -> fake.contains(offer.seller));
        data.method_80();
        refreshOpen(server, false, true);
        // The removed count is the difference in list size before and after.
        return before - data.offers.size();
    }
}
