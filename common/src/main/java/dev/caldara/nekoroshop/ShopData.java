/*
 * Keeps the shop's saved world state and converts it to and from a compound tag: balances and last
 * known names by player UUID, an offline earnings bank, per-player and server-wide daily counters,
 * and the market offers. get returns the instance that the server's storage holds under FACTORY
 * and FILE. load builds an instance from a tag, and method_75 writes one back. The daily counters
 * are reset lazily by checkDay whenever one is read or added to. Offer ids come from nextOfferId,
 * which load raises above every restored id.
 */
package dev.caldara.nekoroshop;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Saved world data: player balances and names by UUID, the offline
 * earnings bank, daily usage counters, and the player market offers.
 */
public final class ShopData extends class_18 {
    private static final String FILE = "nekoroshop";
    /**
     * A fresh world gets the no-argument constructor, and saved data goes through load.
     */
    private static final class_8645<ShopData> FACTORY =
            new class_8645<>(ShopData::new, ShopData::load, class_4284.field_19212);

    /** One market listing. */
    public static final class Offer {
        public final long id;
        public final UUID seller;
        public final class_1799 stack;
        public int amount;
        public long price;
        public long created;
        public long expires;      // 0 = never expires

        Offer(long id, UUID seller, class_1799 stack, int amount, long price,
              long created, long expires) {
            this.id = id;
            this.seller = seller;
            this.stack = stack;
            this.amount = amount;
            this.price = price;
            this.created = created;
            this.expires = expires;
        }

        /**
         * The boundary is inclusive: with expires 1000, a nowMillis of 1000 already counts as
         * expired. A zero expires is never expired.
         */
        public boolean expired(long nowMillis) {
            return expires > 0L && nowMillis >= expires;
        }

        /** Restart the listing's timer. */
        public void renew(long nowMillis) {
            created = nowMillis;
            // With offerDuration 60000 and nowMillis 5000, expires becomes 65000. A duration of
            // zero or less stores 0, so the listing never expires.
            expires = ShopConfig.offerDuration > 0L ? nowMillis + ShopConfig.offerDuration : 0L;
        }
    }

    /**
     * Holding a key here is what known reports, so a player with only earnings or counters is not
     * known until a balance is set.
     */
    private final Map<UUID, Long> balances = new HashMap<>();
    private final Map<UUID, String> names = new HashMap<>();
    private final Map<UUID, Long> earnedOffline = new HashMap<>();
    public final List<Offer> offers = new ArrayList<>();
    private long nextOfferId = 1L;
    private final Map<UUID, Map<String, Integer>> usedToday = new HashMap<>();
    private final Map<String, Integer> serverToday = new HashMap<>();
    /**
     * Holds the local date text of the last counter reset, which is compared in checkDay.
     */
    private String day = "";

    public static ShopData get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(FACTORY, FILE);
    }

    public boolean known(UUID player) {
        return balances.containsKey(player);
    }

    public long balance(UUID player) {
        return balances.getOrDefault(player, 0L);
    }

    public void setBalance(UUID player, long amount) {
        // Negative amounts are stored as 0, so no balance ever goes below zero.
        balances.put(player, Math.max(0L, amount));
        method_80();
    }

    public void add(UUID player, long amount) {
        long balance = balance(player);
        // Positive additions saturate: a balance of Long.MAX_VALUE - 5 plus 10 gives
        // Long.MAX_VALUE. Negative amounts subtract and are then clamped by setBalance, so a
        // balance of 30 plus -50 becomes 0.
        long result = amount > 0 && balance > Long.MAX_VALUE - amount ? Long.MAX_VALUE : balance + amount;
        setBalance(player, result);
    }

    /** Last known name of the player, or "?" if none is stored. */
    public String name(UUID player) {
        return names.getOrDefault(player, "?");
    }

    public void setName(UUID player, String name) {
        // method_80 is called only when the stored name differs. name must not be null, because
        // equals is called on it.
        if (!name.equals(names.get(player))) {
            names.put(player, name);
            method_80();
        }
    }

    /** Add to the player's offline earnings bank. */
    public void addEarnedOffline(UUID player, long amount) {
        // Adds to any existing bank, or starts one with amount.
        earnedOffline.merge(player, amount, Long::sum);
        method_80();
    }

    /** Remove and return the player's offline earnings bank. */
    public long takeEarnedOffline(UUID player) {
        // Removing the entry both returns and clears the bank. The data is marked dirty only when there was
        // something to take.
        Long amount = earnedOffline.remove(player);
        if (amount != null) method_80();
        return amount == null ? 0L : amount;
    }

    public Offer addOffer(UUID seller, class_1799 stack, int amount, long price,
                          long created, long expires) {
        // Ids are taken in increasing order. The stored stack comes from method_46651(1), and the
        // quantity on offer is kept separately in amount.
        Offer offer = new Offer(nextOfferId++, seller, stack.method_46651(1), amount, price, created, expires);
        offers.add(offer);
        method_80();
        return offer;
    }

    public Offer offer(long id) {
        // Linear scan; gives null when no offer has this id.
        for (Offer offer : offers) if (offer.id == id) return offer;
        return null;
    }

    public int offerCount(UUID seller) {
        int count = 0;
        for (Offer offer : offers) if (offer.seller.equals(seller)) count++;
        return count;
    }

    /**
     * Counts only this seller's offers that expired says are past their time at nowMillis.
     */
    public int expiredCount(UUID seller, long nowMillis) {
        int count = 0;
        for (Offer offer : offers)
            if (offer.seller.equals(seller) && offer.expired(nowMillis)) count++;
        return count;
    }

    /** Daily counters reset when the local date changes. */
    private void checkDay() {
        // LocalDate.now uses the system default time zone, so counters clear on the first access
        // after local midnight, not at midnight itself.
        String today = LocalDate.now().toString();
        if (!today.equals(day)) {
            day = today;
            usedToday.clear();
            serverToday.clear();
            method_80();
        }
    }

    public int usedToday(UUID player, String key) {
        checkDay();
        Map<String, Integer> map = usedToday.get(player);
        return map == null ? 0 : map.getOrDefault(key, 0);
    }

    public int serverToday(String key) {
        checkDay();
        return serverToday.getOrDefault(key, 0);
    }

    public void addToday(UUID player, String key, int amount) {
        checkDay();
        // Creates the player's inner map on first use, then sums amount into the key.
        usedToday.computeIfAbsent(player, uuid -> new HashMap<>()).merge(key, amount, Integer::sum);
        // The server-wide total for the key grows by the same amount for every player.
        serverToday.merge(key, amount, Integer::sum);
        method_80();
    }

    private static ShopData load(class_2487 tag, class_7225.class_7874 registries) {
        ShopData data = new ShopData();
        // List type 10 selects compound entries.
        for (class_2520 element : tag.method_10554("players", 10)) {
            class_2487 entry = (class_2487) element;
            // Entries without a UUID are skipped entirely.
            if (!entry.method_25928("uuid")) continue;
            UUID uuid = entry.method_25926("uuid");
            // Every restored entry gets a balance, clamped to 0 or more. A player saved only for
            // earnings or counters therefore becomes known with balance 0.
            data.balances.put(uuid, Math.max(0L, entry.method_10537("balance")));
            if (entry.method_10545("name")) data.names.put(uuid, entry.method_10558("name"));
            // Only a positive bank is restored.
            if (entry.method_10537("earned_offline") > 0)
                data.earnedOffline.put(uuid, entry.method_10537("earned_offline"));
            class_2487 used = entry.method_10562("used_today");
            for (String key : used.method_10541())
                data.usedToday.computeIfAbsent(uuid, k -> new HashMap<>()).put(key, used.method_10550(key));
        }
        class_2487 today = tag.method_10562("server_today");
        for (String key : today.method_10541()) data.serverToday.put(key, today.method_10550(key));
        // Restoring the saved date keeps the counters across a restart on the same day. The next
        // checkDay clears them if the date has changed.
        data.day = tag.method_10558("day");

        // Starts at 1 or more even when the tag lacks the key.
        data.nextOfferId = Math.max(1L, tag.method_10537("next_offer"));
        long now = System.currentTimeMillis();
        for (class_2520 element : tag.method_10554("offers", 10)) {
            class_2487 entry = (class_2487) element;
            class_1799 stack = class_1799.method_57359(registries, entry.method_10562("item"));
            if (stack.method_7960() || !entry.method_25928("seller")) {
                // Drop offers whose item or seller can't be restored.
                NekoroShop.LOGGER.warn("Dropped a market offer whose item no longer exists: {}",
                        entry.method_10562("item"));
                continue;
            }
            long id = entry.method_10537("id");
            // Missing timestamps start a fresh listing window from now.
            long created = entry.method_10545("created") ? entry.method_10537("created") : now;
            // A stored expiry, including 0, is used as it is. Only a missing key falls back to the
            // configured duration from now.
            long expires = entry.method_10545("expires") ? entry.method_10537("expires")
                    : ShopConfig.offerDuration > 0L ? now + ShopConfig.offerDuration : 0L;
            // Amount and price are raised to at least 1.
            data.offers.add(new Offer(id, entry.method_25926("seller"), stack.method_46651(1),
                    Math.max(1, entry.method_10550("amount")), Math.max(1, entry.method_10537("price")),
                    created, expires));
            // Keeps new ids above every loaded one: loaded ids 3 and 7 with a saved next_offer of
            // 5 give 8.
            data.nextOfferId = Math.max(data.nextOfferId, id + 1);
        }
        return data;
    }

    @Override
    public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
        class_2499 players = new class_2499();
        // The union makes sure players with only earnings or counters are saved too. A player who
        // only has a name entry is not written.
        Set<UUID> all = new HashSet<>(balances.keySet());
        all.addAll(earnedOffline.keySet());
        all.addAll(usedToday.keySet());
        for (UUID uuid : all) {
            class_2487 entry = new class_2487();
            entry.method_25927("uuid", uuid);
            // balance gives 0 for players without a balance entry.
            entry.method_10544("balance", balance(uuid));
            if (names.containsKey(uuid)) entry.method_10582("name", names.get(uuid));
            if (earnedOffline.containsKey(uuid))
                entry.method_10544("earned_offline", earnedOffline.get(uuid));
            Map<String, Integer> used = usedToday.get(uuid);
            // Empty inner maps are left out. load then just finds no used_today entries for that
            // player.
            if (used != null && !used.isEmpty()) {
                class_2487 map = new class_2487();
                used.forEach(map::method_10569);
                entry.method_10566("used_today", map);
            }
            players.add(entry);
        }
        tag.method_10566("players", players);
        class_2487 today = new class_2487();
        serverToday.forEach(today::method_10569);
        tag.method_10566("server_today", today);
        tag.method_10582("day", day);

        // Written so ids keep increasing after a reload, even when offers have been removed.
        tag.method_10544("next_offer", nextOfferId);
        class_2499 offerList = new class_2499();
        for (Offer offer : offers) {
            class_2487 entry = new class_2487();
            entry.method_10544("id", offer.id);
            entry.method_25927("seller", offer.seller);
            entry.method_10566("item", offer.stack.method_57358(registries));
            entry.method_10569("amount", offer.amount);
            entry.method_10544("price", offer.price);
            entry.method_10544("created", offer.created);
            // expires is always written, 0 included, so load reads it back instead of starting a
            // new window.
            entry.method_10544("expires", offer.expires);
            offerList.add(entry);
        }
        tag.method_10566("offers", offerList);
        return tag;
    }
}
