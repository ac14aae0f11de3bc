/*
 * Holds the shop's settings, categories and server shop entries in public static fields that other
 * classes read directly, so until loading runs they hold the initial values below. loadSettings
 * fills the settings from shop.json and the categories from categories.json in the Nekoro/Shop
 * config folder, clamping numbers into fixed ranges and falling back to defaults for missing keys.
 * loadShop needs the registry lookup to decode item components; it writes a default
 * server_shop.json when none exists and replaces the buy and sell lists. saveShop writes those
 * lists back in the same shape readEntries accepts, so a save followed by a load gives the same
 * entries.
 */
package dev.caldara.nekoroshop;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_6903;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_9326;

/**
 * Everything from the files in `config/Nekoro/Shop`. One file holds
 * the settings, one the categories and one the shop (the things the server
 * buys and sells).
 */
public final class ShopConfig {
    private ShopConfig() {
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    /**
     * readEntries always builds the stack with a count of 1, a price between 1 and MAX_PRICE, and
     * limits of 0 or more, where 0 is written nowhere and means no limit.
     */
    public record Entry(class_1799 stack, long price, int dailyLimit, int serverLimit) {
    }

    public record Category(String name, class_2960 icon, List<String> items) {
    }

    // Settings ----------------------------------------------------------------

    public static String currency = "Nekoro Coins";
    public static String currencyShort = "NC";

    /** How long an offer stays on the market, in milliseconds; 0 = forever. */
    public static long offerDuration = 7L * 24 * 3600 * 1000;
    /**
     * Stays null when currency_icon is empty.
     */
    public static class_2960 currencyIcon;

    public static long startBalance;
    public static boolean playerCommands = true;
    public static boolean openFromMenu = true;
    public static boolean shopTable;
    public static boolean shopCatalog;
    public static boolean marketEnabled = true;
    public static int taxPercent;
    public static int maxOffers = 54;
    /** The blocked entries as written. */
    public static List<String> blocked = List.of();
    /** Compiled once when loading. */
    public static ItemFilter blockedFilter = ItemFilter.NONE;

    // Categories --------------------------------------------------------------

    public static List<Category> categories = List.of();
    public static boolean creativeTabs = true;

    // Shop --------------------------------------------------------------------

    public static List<Entry> buy = new ArrayList<>();
    public static List<Entry> sell = new ArrayList<>();

    /** Prices are capped at this. */
    public static final long MAX_PRICE = 1_000_000_000_000L;

    private static Path dir() {
        return Platform.INSTANCE.configDir().resolve("Nekoro").resolve("Shop");
    }

    /**
     * Decides only what the default server_shop.json contains; it plays no part once the file
     * exists.
     */
    private static boolean coins() {
        return Platform.INSTANCE.isModLoaded("nekorocoins");
    }

    /**
     * A LinkedHashMap keeps insertion order, so the default file lists the coins in this order,
     * each with the same value as both buy and sell price.
     */
    private static Map<String, Long> defaultCoins() {
        var out = new LinkedHashMap<String, Long>();
        out.put("nekorocoins:coin006", 1L);
        out.put("nekorocoins:coin036", 10L);
        out.put("nekorocoins:coin010", 100L);
        out.put("nekorocoins:coin016", 1000L);
        out.put("nekorocoins:coin031", 10000L);
        out.put("nekorocoins:coin021", 100000L);
        out.put("nekorocoins:coin040", 1000000L);
        return out;
    }

    public static void loadSettings() {
        var o = JsonFile.read(dir().resolve("shop.json"), defaultSettings());
        currency = JsonFile.string(o, "currency_name", "Nekoro Coins");
        currencyShort = JsonFile.string(o, "currency_short", "NC");
        String icon = JsonFile.string(o, "currency_icon", "").trim();
        currencyIcon = icon.isEmpty() ? null : class_2960.method_12829(icon);
        // A negative start_balance becomes 0.
        startBalance = Math.max(0L, JsonFile.number(o, "start_balance", 0L));
        playerCommands = JsonFile.bool(o, "player_commands", true);
        openFromMenu = JsonFile.bool(o, "open_from_menu", true);
        shopTable = JsonFile.bool(o, "shop_table", false);
        shopCatalog = JsonFile.bool(o, "shop_catalog", false);

        var market = JsonFile.obj(o, "market");
        marketEnabled = JsonFile.bool(market, "enabled", true);
        // Both values are clamped, e.g. tax_percent 150 becomes 100 and -5 becomes 0; max_offers 0
        // becomes 1 and 5000 becomes 1000.
        taxPercent = Math.max(0, Math.min(100, JsonFile.integer(market, "tax_percent", 0)));
        maxOffers = Math.max(1, Math.min(1000, JsonFile.integer(market, "max_offers", 54)));
        // days as a decimal; 0 = never expires
        double days = market.has("offer_days") ? market.get("offer_days").getAsDouble() : 7.0;
        offerDuration = days <= 0 ? 0 : (long) (Math.min(days, 3650.0) * 24 * 3600 * 1000);
        blocked = JsonFile.strings(market, "blocked");
        // blockedFilter is built from the same list, so the raw entries and the compiled filter
        // stay in step; changing one without the other would make the shown list differ from what
        // is enforced.
        blockedFilter = ItemFilter.of(blocked);

        var c = JsonFile.read(dir().resolve("categories.json"), defaultCategories());
        creativeTabs = JsonFile.bool(c, "creative_tabs", true);
        var list = new ArrayList<Category>();
        // A missing or non-array "categories" leaves the list empty, and non-object elements are
        // skipped; a missing name becomes "?", and an icon that parses to null falls back to the
        // chest id.
        if (c.has("categories") && c.get("categories").isJsonArray()) {
            for (JsonElement e : c.getAsJsonArray("categories")) {
                if (!e.isJsonObject()) continue;
                var t = e.getAsJsonObject();
                var tabIcon = class_2960.method_12829(JsonFile.string(t, "icon", "minecraft:chest"));
                list.add(new Category(JsonFile.string(t, "name", "?"),
                        tabIcon != null ? tabIcon : class_2960.method_60656("chest"),
                        JsonFile.strings(t, "items")));
            }
        }
        // List.copyOf stores an unmodifiable list, so callers cannot add categories to the shared
        // field.
        categories = List.copyOf(list);
    }

    /**
     * The default file is written before reading, so after the first load there is always a file
     * to edit; any exception is logged and the lists keep their previous contents, except that buy
     * is already replaced if only the sell part fails.
     */
    public static void loadShop(class_7225.class_7874 registries) {
        Path file = dir().resolve("server_shop.json");
        try {
            if (Files.notExists(file)) {
                Files.createDirectories(file.getParent());
                Files.writeString(file, defaultShop(), StandardCharsets.UTF_8);
            }
            var o = JsonFile.read(file, defaultShop());
            buy = readEntries(o, "buy", registries);
            sell = readEntries(o, "sell", registries);
        } catch (Exception e) {
            NekoroShop.LOGGER.error("Could not read {}", file, e);
        }
    }

    private static List<Entry> readEntries(JsonObject o, String key, class_7225.class_7874 registries) {
        var out = new ArrayList<Entry>();
        if (!o.has(key) || !o.get(key).isJsonArray()) return out;
        // The ops carry the registry lookup so that component values referring to registry entries
        // can be decoded; the same construction is used in saveShop for encoding.
        var ops = class_6903.method_46632(JsonOps.INSTANCE, registries);
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (!e.isJsonObject()) continue;
            var t = e.getAsJsonObject();
            class_2960 id = class_2960.method_12829(JsonFile.string(t, "item", ""));
            class_1792 item = id == null ? null : class_7923.field_41178.method_17966(id).orElse(null);
            // Unparsable ids, unknown ids and the air item are skipped with a warning
            // instead of failing the whole file.
            if (item == null || item == class_1802.field_8162) {
                NekoroShop.LOGGER.warn("Unknown item \"{}\" in server_shop.json, skipped", JsonFile.string(t, "item", ""));
                continue;
            }
            class_9326 patch = class_9326.field_49588;
            if (t.has("components")) {
                // resultOrPartial logs the error and keeps a partial result when one exists; with
                // nothing usable the patch falls back to field_49588, the same value used when
                // "components" is absent.
                patch = class_9326.field_49589.parse(ops, t.get("components"))
                        .resultOrPartial(error -> NekoroShop.LOGGER.warn(
                                "Bad components of {} in server_shop.json: {}", id, error))
                        .orElse(class_9326.field_49588);
            }
            // Prices are clamped into 1..MAX_PRICE, e.g. 0 becomes 1 and 2_000_000_000_000 becomes
            // 1_000_000_000_000; negative limits become 0.
            long price = Math.max(1L, Math.min(MAX_PRICE, JsonFile.number(t, "price", 1L)));
            int limit = Math.max(0, JsonFile.integer(t, "daily_limit", 0));
            int serverLimit = Math.max(0, JsonFile.integer(t, "server_daily_limit", 0));
            // The count is fixed at 1 because the price and limits are per piece.
            out.add(new Entry(new class_1799(class_7923.field_41178.method_47983(item), 1, patch),
                    price, limit, serverLimit));
        }
        return out;
    }

    /**
     * The whole file is rewritten from the in-memory lists, so keys or // comments added by hand
     * to server_shop.json are not kept.
     */
    public static void saveShop(class_7225.class_7874 registries) {
        var ops = class_6903.method_46632(JsonOps.INSTANCE, registries);
        var root = new JsonObject();
        root.add("buy", writeEntries(buy, ops));
        root.add("sell", writeEntries(sell, ops));
        Path file = dir().resolve("server_shop.json");
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(root) + "\n", StandardCharsets.UTF_8);
        } catch (Exception e) {
            NekoroShop.LOGGER.error("Could not save {}", file, e);
        }
    }

    private static JsonArray writeEntries(List<Entry> entries, class_6903<JsonElement> ops) {
        var out = new JsonArray();
        for (Entry entry : entries) {
            var t = new JsonObject();
            t.addProperty("item", class_7923.field_41178.method_10221(entry.stack().method_7909()).toString());
            class_9326 patch = entry.stack().method_57380();
            // "components" is only written when method_57848 is false, and a patch that fails to
            // encode is left out without a log message.
            if (!patch.method_57848()) {
                class_9326.field_49589.encodeStart(ops, patch)
                        .result().ifPresent(json -> t.add("components", json));
            }
            t.addProperty("price", entry.price());
            // Limits of 0 are left out; readEntries reads a missing limit as 0, so the round trip
            // keeps them unchanged.
            if (entry.dailyLimit() > 0) t.addProperty("daily_limit", entry.dailyLimit());
            if (entry.serverLimit() > 0) t.addProperty("server_daily_limit", entry.serverLimit());
            out.add(t);
        }
        return out;
    }

    /**
     * Without the coin mod both lists are empty; deepCopy gives the sell list its own objects
     * instead of sharing them with the buy list.
     */
    private static String defaultShop() {
        var root = new JsonObject();
        var buyList = new JsonArray();
        var sellList = new JsonArray();
        if (coins()) {
            defaultCoins().forEach((item, value) -> {
                var t = new JsonObject();
                t.addProperty("item", item);
                t.addProperty("price", value);
                buyList.add(t);
                sellList.add(t.deepCopy());
            });
        }
        root.add("buy", buyList);
        root.add("sell", sellList);
        return GSON.toJson(root) + "\n";
    }

    /**
     * Every value here matches the fallback used for a missing key in loadSettings, so the default
     * file and an absent key give the same settings.
     */
    private static String defaultSettings() {
        return """
                {
                  // The name of the money, and its short form used in the shop and in messages.
                  "currency_name": "Nekoro Coins",
                  "currency_short": "NC",
                  // an item drawn small next to the balance, e.g. "nekorocoins:coin010"; empty = none
                  "currency_icon": "",
                  // money every new player starts with
                  "start_balance": 0,
                  // /balance and /pay for every player (/n money for operators is always there)
                  "player_commands": true,
                  // How players open the shop: from the Nekoro menus (the dot in the inventory), with the Shop Table block,
                  // and with the Shop Catalog item. The block and the item have no recipe and do nothing while they are off.
                  "open_from_menu": true,
                  "shop_table": false,
                  "shop_catalog": false,
                  // What the server sells (Buy) and buys (Sell) is in server_shop.json. Operators can change it in game with
                  // the Edit button, or in the file: "item", optional "components", "price" per piece, and optional limits of
                  // pieces per day: "daily_limit" for each player and "server_daily_limit" for all players together (0 = none).
                  // The day follows the clock of the computer the server runs on.
                  "market": {
                    // players can sell items to each other at their own prices
                    "enabled": true,
                    // percent of every sale between players that disappears instead of going to the seller (0-100)
                    "tax_percent": 0,
                    // how many offers one player can have at the same time (expired ones count until taken back)
                    "max_offers": 54,
                    // days an offer stays on the market (decimals work, 0 = forever); then only its seller sees it,
                    // and can take the items back or list them again
                    "offer_days": 7,
                    // items that cannot be offered: "minecraft:dirt" (one item), "#c:ores" (a tag), "somemod:*" (* matches any text)
                    "blocked": []
                  }
                }
                """;
    }

    /**
     * The creative_tabs value here matches the fallback of true used in loadSettings.
     */
    private static String defaultCategories() {
        return """
                {
                  // The category buttons above the shop. "All" is always first. With creative_tabs, every creative inventory
                  // tab (vanilla and mods) is a category too, with its icon and name, holding what it holds in creative.
                  "creative_tabs": true,
                  // Own categories, shown after "All" and before the creative tabs, e.g.
                  //   { "name": "Coins", "icon": "nekorocoins:coin010", "items": [ "#nekorocoins:coins" ] }
                  // "items": "minecraft:bread" (one item), "#c:foods" (a tag), "cobblemon:*" or "minecraft:*_log"
                  // (* matches any text), "*" (everything) and "[blocks]" (every block). An empty list shows what no other
                  // own category shows. Categories with nothing in them at the moment are not shown.
                  "categories": []
                }
                """;
    }
}
