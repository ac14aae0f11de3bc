/*
 * Loads the mod into this JVM once, then for each test builds a fresh server with two players at
 * 100 each and sends trade payloads straight to ShopService. It checks balances, inventories,
 * saved data and the notice shown by ClientShop. One player is at level 2 and the other at 0, so
 * operator-only actions are tried both ways, and tests assign ShopConfig's static buy, sell, tax
 * and cap values directly before trading.
 */
package dev.caldara.nekoroshop.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.caldara.nekoroshop.Inventories;
import dev.caldara.nekoroshop.ItemFilter;
import dev.caldara.nekoroshop.Payloads;
import dev.caldara.nekoroshop.ShopConfig;
import dev.caldara.nekoroshop.ShopData;
import dev.caldara.nekoroshop.ShopService;
import dev.caldara.nekoroshop.client.ClientShop;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.impl.FabricHooks;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2507;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9129;
import net.minecraft.class_2960;
import net.minecraft.host.GameHooks;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, run in this process on the mod as the Fabric host loads it. */
class RulesTest {
  private static final class_1792 DIAMOND = class_1802.field_8477;
  private static final class_1792 APPLE = class_1802.field_8279;
  private static final class_1792 BREAD = class_1802.field_8229;

  @TempDir
  Path dir;
  private MinecraftServer server;
  private ShopData data;
  private class_3222 alice;
  private class_3222 bob;

  /**
   * Runs once per class: after FabricHooks is added to GameHooks.ALL, FabricLoader starts on its
   * own temporary game folder and calls every main entrypoint and then every client entrypoint.
   * This way the mod's registrations and client handlers exist before any test runs.
   */
  @BeforeAll
  static void load(@TempDir Path game) {
    GameHooks.ALL.add(new FabricHooks());
    FabricLoader loader = FabricLoader.start(game);
    loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
    loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
  }

  @BeforeEach
  void join() {
    // The settings are reloaded first because tests overwrite ShopConfig's static fields.
    ShopConfig.loadSettings();
    server = new MinecraftServer(dir);
    data = ShopData.get(server);
    bob = player("Bob", 0);
    alice = player("Alice", 2);
    // The notices the tests read from ClientShop are those sent to the player passed to play, so
    // only that player's refusals are checked through notice().
    class_310.method_1551().play(alice);
    ShopService.openFromMenu(alice);
    ShopService.openFromMenu(bob);
  }

  private class_3222 player(String name, int level) {
    // nameUUIDFromBytes gives the same id for a name every time, so data saved under a player's id
    // is found again by a new server on the same folder.
    class_3222 player = new class_3222(server, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name), level);
    server.method_3760().method_14571().add(player);
    data.setBalance(player.method_5667(), 100);
    return player;
  }

  private static void trade(class_3222 player, int action, long target, class_1792 item, int amount, long price) {
    // For BUY, SELL and the edit actions, target is a list index; for OFFER it is an inventory
    // slot; for BUY_OFFER, REPRICE and RELIST it is an offer id. The last two Trade fields are
    // always 0 here.
    ShopService.handle(player, new Payloads.Trade(action, target, item, amount, price, 0, 0));
  }

  private static String notice() {
    return ClientShop.notice().getString();
  }

  private long balance(class_3222 player) {
    return data.balance(player.method_5667());
  }

  @Test
  void purchasesAreCutToLimitsRoomAndMoney() {
    ShopConfig.buy = new ArrayList<>(List.of(new ShopConfig.Entry(new class_1799(DIAMOND), 10, 5, 0),
      new ShopConfig.Entry(new class_1799(BREAD), Long.MAX_VALUE / 2, 0, 0)));
    // A limit of 5 with 3 already used today allows 2, so the order for 10 yields two diamonds at
    // 10 each and the balance goes from 100 to 80.
    data.addToday(alice.method_5667(), "buy|minecraft:diamond", 3);
    trade(alice, Payloads.Trade.BUY, 0, DIAMOND, 10, 0);
    assertEquals(2, Inventories.count(alice, new class_1799(DIAMOND)));
    assertEquals(80, balance(alice));
    trade(alice, Payloads.Trade.BUY, 0, DIAMOND, 1, 0);
    assertEquals("The daily limit for this item is reached.", notice());
    // price times amount overflows: refused without touching the money
    trade(alice, Payloads.Trade.BUY, 1, BREAD, 3, 0);
    assertEquals("You don't have enough NC.", notice());
    assertEquals(80, balance(alice));
    // With every slot full, the room refusal is the one shown, even though the bread is far beyond
    // the balance as well.
    for (int i = 0; i < 36; i++) alice.method_31548().field_7547.set(i, new class_1799(APPLE, 64));
    trade(alice, Payloads.Trade.BUY, 1, BREAD, 1, 0);
    assertEquals("Not enough room in your inventory.", notice());
  }

  @Test
  void salesAreCutToWhatThePlayerCarries() {
    ShopConfig.sell = new ArrayList<>(List.of(new ShopConfig.Entry(new class_1799(APPLE), 3, 0, 4),
      new ShopConfig.Entry(new class_1799(BREAD), Long.MAX_VALUE / 2, 0, 0)));
    alice.method_31548().field_7547.set(0, new class_1799(APPLE, 3));
    alice.method_31548().field_7547.set(1, new class_1799(BREAD, 3));
    // Only 3 apples are carried, so the order for 10 sells 3 at 3 each, taking the balance from
    // 100 to 109 and the server-wide count for the day to 3.
    trade(alice, Payloads.Trade.SELL, 0, APPLE, 10, 0);
    assertEquals(109, balance(alice));
    assertEquals(3, data.serverToday("sell|minecraft:apple"));
    trade(alice, Payloads.Trade.SELL, 0, APPLE, 1, 0);
    assertEquals("You have none of this item.", notice());
    // Three breads at Long.MAX_VALUE / 2 overflow the total, so the sale is refused and both the
    // bread and the balance stay as they were.
    trade(alice, Payloads.Trade.SELL, 1, BREAD, 3, 0);
    assertEquals(3, Inventories.count(alice, new class_1799(BREAD)));
    assertEquals(109, balance(alice));
  }

  @Test
  void offersMergeKeepTheCapAndPayTheSellerLessTax() {
    ShopConfig.taxPercent = 10;
    ShopConfig.maxOffers = 1;
    alice.method_31548().field_7547.set(0, new class_1799(APPLE, 10));
    trade(alice, Payloads.Trade.OFFER, 0, APPLE, 4, 7);
    // A second offer of the same item at the same price joins the first, giving a single offer of
    // 8.
    trade(alice, Payloads.Trade.OFFER, 0, APPLE, 4, 7);
    assertEquals(1, data.offers.size());
    assertEquals(8, data.offers.get(0).amount);
    // A different price would need a second offer, and with the cap at 1 it is refused; the apple
    // stays in the inventory, leaving 10 - 8 = 2.
    trade(alice, Payloads.Trade.OFFER, 0, APPLE, 1, 8);
    assertEquals("You can't have more than 1 offers.", notice());
    assertEquals(2, Inventories.count(alice, new class_1799(APPLE)));
    long id = data.offers.get(0).id;
    trade(alice, Payloads.Trade.BUY_OFFER, id, APPLE, 1, 0);
    assertEquals("You can't buy your own offer.", notice());
    // The buyer takes 5 of the 8: at 7 each that costs 35, the buyer's balance goes from 100 to
    // 65, and 3 stay listed.
    trade(bob, Payloads.Trade.BUY_OFFER, id, APPLE, 5, 0);
    assertEquals(65, balance(bob));
    // 35 less 10 % tax, rounded in the seller's disfavour
    assertEquals(132, balance(alice));
    assertEquals(3, data.offers.get(0).amount);
  }

  @Test
  void staleIndexesAndChangedItemsAreRefused() {
    ShopConfig.buy = new ArrayList<>(List.of(new ShopConfig.Entry(new class_1799(DIAMOND), 10, 0, 0)));
    // The buy list has one entry, so index 1 is stale.
    trade(alice, Payloads.Trade.BUY, 1, DIAMOND, 1, 0);
    assertEquals("The shop has changed; please try again.", notice());
    // Clears the notice so the next assertion cannot pass on the previous, identical message.
    ClientShop.notice(class_2561.method_43473(), true);
    trade(alice, Payloads.Trade.BUY, 0, BREAD, 1, 0);
    assertEquals("The shop has changed; please try again.", notice());
    alice.method_31548().field_7547.set(0, new class_1799(APPLE));
    // Entry 0 holds a diamond, so an edit naming bread is refused and the price stays at 10.
    trade(alice, Payloads.Trade.EDIT_BUY, 0, BREAD, 0, 5);
    assertEquals(10, ShopConfig.buy.get(0).price());
    // Slot 0 holds an apple, so an offer naming a diamond from that slot is refused.
    trade(alice, Payloads.Trade.OFFER, 0, DIAMOND, 1, 5);
    assertEquals("The shop has changed; please try again.", notice());
    trade(alice, Payloads.Trade.BUY_OFFER, 99, APPLE, 1, 0);
    assertEquals("This offer is no longer available.", notice());
    // only operators edit the shop
    trade(bob, Payloads.Trade.REMOVE_BUY, 0, DIAMOND, 0, 0);
    assertEquals(1, ShopConfig.buy.size());
  }

  @Test
  void expiredOffersAreHiddenAndRelistingRenewsThem() {
    long now = System.currentTimeMillis();
    // The last argument is the expiry, as old.expires confirms below: old ran out a second ago,
    // while other, given 0, stays listed.
    ShopData.Offer old = data.addOffer(bob.method_5667(), new class_1799(APPLE), 3, 5, now - 2000, now - 1000);
    ShopData.Offer other = data.addOffer(bob.method_5667(), new class_1799(APPLE), 3, 5, now, 0);
    ShopService.onOpen(alice);
    assertEquals(List.of(other.id), ClientShop.offers().stream().map(Payloads.Offer::id).toList());
    trade(alice, Payloads.Trade.BUY_OFFER, old.id, APPLE, 1, 0);
    assertEquals("This offer is no longer available.", notice());
    // Repricing an expired offer leaves its expiry unchanged, while relisting sets it at least
    // offerDuration past the start of the test.
    trade(bob, Payloads.Trade.REPRICE, old.id, APPLE, 0, 6);
    assertEquals(now - 1000, old.expires);
    trade(bob, Payloads.Trade.RELIST, old.id, APPLE, 0, 6);
    assertTrue(old.expires >= now + ShopConfig.offerDuration);
  }

  @Test
  void itemFilterEntries() {
    class_7923.field_41178.bindTag(class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("c", "gems")),
      List.of(DIAMOND));
    // The blank entry and the malformed "#bad tag" are ignored without breaking the filter; the
    // tag, *_ingot and nekoroshop:shop_* entries each match one of the items checked.
    ItemFilter filter = ItemFilter.of(List.of("#c:gems", "  ", "#bad tag", "*_ingot", "nekoroshop:shop_*"));
    assertTrue(filter.matches(DIAMOND));
    assertTrue(filter.matches(class_1802.field_8620));
    assertTrue(filter.matches(class_7923.field_41178.method_10223(class_2960.method_60655("nekoroshop", "shop_table"))));
    assertFalse(filter.matches(class_1802.field_8687));
    assertTrue(ItemFilter.of(List.of("[blocks]")).matches(class_1802.field_8106));
    assertFalse(ItemFilter.of(List.of("[blocks]")).matches(APPLE));
    // A filter of only blank entries matches nothing, while "*" matches every item.
    assertFalse(ItemFilter.of(List.of("  ")).matches(APPLE));
    assertTrue(ItemFilter.of(List.of("*")).matches(APPLE));
  }

  @Test
  void payloadsCrossBothWays() {
    class_9129 buf = new class_9129(class_5455.BUILT_IN);
    Payloads.Offer offer = new Payloads.Offer(7, new class_1799(APPLE), 3, 5, "Bob", true, -5, -20, 100);
    // Market and Trade share one buffer and are decoded in the order they were written; reading
    // them out of order would misparse both.
    Payloads.Market.STREAM_CODEC.encode(buf, new Payloads.Market(List.of(offer)));
    Payloads.Trade.STREAM_CODEC.encode(buf, new Payloads.Trade(3, 12, BREAD, 4, 1_000_000_000_000L, 2, 9));
    Payloads.Offer back = Payloads.Market.STREAM_CODEC.decode(buf).offers().get(0);
    // The age sent as -5 comes back as 0, while the negative remaining of -20 is kept; the Trade
    // price of 1_000_000_000_000 also survives the round trip.
    assertEquals(List.of(7L, 3L, 5L, 0L, -20L, 100L),
      List.of(back.id(), (long) back.amount(), back.price(), back.age(), back.remaining(), back.duration()));
    assertEquals(APPLE, back.stack().method_7909());
    assertEquals(new Payloads.Trade(3, 12, BREAD, 4, 1_000_000_000_000L, 2, 9), Payloads.Trade.STREAM_CODEC.decode(buf));
    Payloads.Entry entry = new Payloads.Entry(new class_1799(BREAD), 2, 10, 100, 7, 99);
    Payloads.Rules rules = new Payloads.Rules("Coins", "C", class_1799.field_8037, true, 5, 9, List.of("#c:gems"), true,
      List.of(new Payloads.Category("Food", new class_1799(BREAD), List.of("*"))), false, List.of(entry), List.of());
    Payloads.Rules.STREAM_CODEC.encode(buf, rules);
    Payloads.Rules got = Payloads.Rules.STREAM_CODEC.decode(buf);
    assertEquals(List.of("Coins", "C", 5, 9, List.of("#c:gems"), "Food", List.of("*"), 1),
      List.of(got.currency(), got.currencyShort(), got.tax(), got.maxOffers(), got.blocked(),
        got.categories().get(0).name(), got.categories().get(0).items(), got.buy().get(0).left()));
    assertTrue(got.currencyIcon().method_7960());
  }

  @Test
  void savedDataComesBackWithNewIdsAboveStaleNextOffer() throws Exception {
    // Fills every kind of saved data, saves it, then lowers next_offer in the file to 1, below the
    // saved ids 1 and 2.
    data.addEarnedOffline(bob.method_5667(), 12);
    data.addToday(bob.method_5667(), "buy|minecraft:diamond", 4);
    data.addOffer(bob.method_5667(), new class_1799(APPLE, 5), 2, 9, 1, 2);
    data.addOffer(bob.method_5667(), new class_1799(BREAD), 1, 3, 1, 0);
    server.save();
    Path file = dir.resolve("world/data/nekoroshop.dat");
    class_2487 tag = class_2507.read(file);
    tag.method_10562("data").method_10544("next_offer", 1);
    class_2507.write(tag, file);
    ShopData loaded = ShopData.get(new MinecraftServer(dir));
    assertEquals(12, loaded.takeEarnedOffline(bob.method_5667()));
    assertEquals(4, loaded.usedToday(bob.method_5667(), "buy|minecraft:diamond"));
    assertEquals("Bob", loaded.name(bob.method_5667()));
    assertEquals(List.of(1L, 2L), loaded.offers.stream().map(o -> o.id).toList());
    // The stack was given with count 5, but the offer's amount is held separately, and the saved
    // stack has count 1.
    assertEquals(1, loaded.offers.get(0).stack.method_7947());
    // The next id is 3, one past the highest loaded id, not the stale counter of 1.
    assertEquals(3, loaded.addOffer(bob.method_5667(), new class_1799(APPLE), 1, 1, 1, 0).id);
  }

  @Test
  void clientRemainingTimesAndCategoryChecks() {
    ClientShop.onMarket(new Payloads.Market(List.of(
      new Payloads.Offer(1, new class_1799(APPLE), 1, 1, "Bob", false, 0, 60_000, 120_000),
      new Payloads.Offer(2, new class_1799(APPLE), 1, 1, "Bob", false, 0, -5, 120_000),
      new Payloads.Offer(3, new class_1799(APPLE), 1, 1, "Bob", false, 0, -1, 0))));
    List<Payloads.Offer> offers = ClientShop.offers();
    // remaining counts down on the client, so the 60 000 ms sent reads just under that, and
    // timeLeft is 60 000 / 120 000 = 0.5.
    assertTrue(ClientShop.remaining(offers.get(0)) > 59_000 && ClientShop.remaining(offers.get(0)) <= 60_000);
    assertEquals(0.5, ClientShop.timeLeft(offers.get(0)), 0.01);
    // A negative remaining reads as 0 and counts as expired, while -1 with duration 0 stays -1 and
    // does not expire.
    assertEquals(0, ClientShop.remaining(offers.get(1)));
    assertTrue(ClientShop.expired(offers.get(1)));
    assertEquals(-1, ClientShop.remaining(offers.get(2)));
    assertFalse(ClientShop.expired(offers.get(2)));
    ClientShop.onStatus(new Payloads.Status(true, List.of(0L, 60_000L)));
    assertEquals(1, ClientShop.expiredOwn());
    ClientShop.onRules(new Payloads.Rules("Coins", "C", class_1799.field_8037, true, 0, 1, List.of(), false,
      List.of(new Payloads.Category("Food", class_1799.field_8037, List.of("minecraft:bread")),
        new Payloads.Category("Rest", class_1799.field_8037, List.of()),
        new Payloads.Category("All", class_1799.field_8037, List.of("*"))), true, List.of(), List.of()));
    assertTrue(ClientShop.inCategory(0, BREAD));
    assertFalse(ClientShop.inCategory(1, BREAD));
    // The category with no items answers true for apple, which Food does not list, and false for
    // bread, which Food does.
    assertTrue(ClientShop.inCategory(1, APPLE));
    assertFalse(ClientShop.inCategory(0, APPLE));
    assertTrue(ClientShop.inCategory(3, APPLE));
  }
}
