/*
 * Drives the Fabric build of the shop through scripted sessions. Each test writes config files
 * into a fresh temp folder with Host.config, passes console steps such as join, menu, click, key,
 * type, screen, inv and chat commands to Host.run, and checks the returned output text. The setup
 * gives a start balance of 100 and turns the shop table on. It lists diamonds to buy at 10 (five a
 * player a day), bread at 2 (three a day server-wide) and apples to sell at 3. Host.Step lambdas
 * placed among the string steps rewrite config or inspect files partway through a session.
 */
package dev.caldara.nekoroshop.fabric;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The server shop through the screen: the first buy entry is drawn at 110 70, hotbar slot 0 at 113 215. */
class ShopTest {
  @TempDir
  Path dir;

  @BeforeEach
  void shop() throws Exception {
    Host.config(dir, "shop.json", "{ \"start_balance\": 100, \"shop_table\": true }");
    Host.config(dir, "server_shop.json", """
      { "buy": [ { "item": "minecraft:diamond", "price": 10, "daily_limit": 5 },
                 { "item": "minecraft:bread", "price": 2, "server_daily_limit": 3 } ],
        "sell": [ { "item": "minecraft:apple", "price": 3 } ] }""");
  }

  @Test
  void shopOpensByMenuTableAndCatalogEachWithItsSwitch() throws Exception {
    // The setup switches the table on but never names the catalog, so the menu and the table each
    // open the shop (each closed with ESCAPE) while the catalog gives the switched-off message.
    String out = Host.run(dir, "join Alice", "menu shop", "key ESCAPE", "useblock nekoroshop:shop_table", "key ESCAPE",
      "use nekoroshop:shop_catalog");
    assertTrue(out.contains("screen: ShopScreen \"Shop\"\nscreen: none\nscreen: ShopScreen \"Shop\"\nscreen: none\n"
      + "[Alice actionbar] This way of opening the shop is switched off."), out);
    // With the menu off, the catalog on and shop_table no longer listed, the roles swap and only
    // the catalog opens the shop.
    Host.config(dir, "shop.json", "{ \"open_from_menu\": false, \"shop_catalog\": true }");
    out = Host.run(dir, "join Alice", "menu shop", "useblock nekoroshop:shop_table", "use nekoroshop:shop_catalog");
    assertTrue(out.contains("menu: shop is not available\n[Alice actionbar] This way of opening the shop is switched off.\n"
      + "screen: ShopScreen \"Shop\""), out);
  }

  @Test
  void buyFromTheServerList() throws Exception {
    // The first buy entry is diamonds; after BACKSPACE and 3 the amount is 3, so the price is 3 ×
    // 10 = 30 and the balance 100 − 30 = 70.
    String out = Host.run(dir, "join Alice", "menu shop", "click 111 71", "key BACKSPACE", "type 3", "key ENTER",
      "screen", "inv", "/balance");
    assertTrue(out.contains("Diamond for 30 NC.\""), out);
    assertTrue(out.contains("0 minecraft:diamond 3\n[Alice] Your balance: 70 NC"), out);
  }

  @Test
  void sellToTheServerList() throws Exception {
    // 133 217 falls on hotbar slot 1, the emerald, which the sell list lacks; 115 217 falls on
    // slot 0, where selling 4 of the 5 apples pays 4 × 3 = 12, leaving 1 apple and 100 + 12 = 112.
    String out = Host.run(dir, "join Alice", "give minecraft:apple 5", "give minecraft:emerald", "menu shop",
      "click 310 12", "click 133 217", "screen", "click 115 217", "key BACKSPACE", "type 4", "key ENTER", "screen", "inv", "/balance");
    assertTrue(out.contains("\"The shop doesn't buy this item.\""), out);
    assertTrue(out.contains("Apple for 12 NC.\""), out);
    assertTrue(out.contains("0 minecraft:apple 1\n1 minecraft:emerald 1\n[Alice] Your balance: 112 NC"), out);
  }

  @Test
  void dailyLimitsPerPlayerAndServerWide() throws Exception {
    // Bob joins first so he can come back later; 129 71 is the second buy entry, bread. Alice buys
    // 2 loaves, then asks for 6 diamonds against her limit of 5.
    String out = Host.run(dir, "join Bob", "join Alice", "menu shop", "click 129 71", "key BACKSPACE", "type 2",
      "key ENTER", "click 111 71", "key BACKSPACE", "type 6", "screen", "join Bob", "menu shop", "click 129 71",
      "screen", "key ENTER", "click 129 71", "screen");
    assertTrue(out.contains("\"Left today: 5\"\n"), out);
    assertTrue(out.contains("\"More than is left today.\""), out);
    // Alice's two loaves leave Bob one of the three for the whole server
    assertTrue(out.contains("\"Left today: 1\"\n"), out);
    assertTrue(out.contains("Bread for 2 NC.\""), out);
    // Bob's one loaf makes 2 + 1, reaching the server-wide 3.
    assertTrue(out.contains("\"Daily limit reached.\""), out);
  }

  @Test
  void operatorsAddEditAndRemoveEntries() throws Exception {
    Path file = dir.resolve("config/Nekoro/Shop/server_shop.json");
    // 25 fills the price field and two TABs move on to the server daily limit, which gets 7, as
    // the file check below confirms.
    String out = Host.run(dir, "join Alice 2", "give minecraft:emerald", "menu shop", "click 315 53", "click 115 217",
      "type 25", "key TAB", "key TAB", "type 7", "key ENTER", (Host.Step) () -> {
        String json = Files.readString(file);
        assertTrue(json.contains("\"item\": \"minecraft:emerald\",\n      \"price\": 25,\n      \"server_daily_limit\": 7"), json);
      }, "click 111 71", "key BACKSPACE", "type 2", "key ENTER", (Host.Step) () -> {
        assertTrue(Files.readString(file).contains("\"item\": \"minecraft:diamond\",\n      \"price\": 12,"));
      }, "click 129 71", "click 125 137", "screen");
    assertTrue(out.contains("\"Removed Bread from the shop.\""), out);
    assertFalse(Files.readString(file).contains("bread"));
  }

  @Test
  void reloadPushesNewSettingsToOpenShops() throws Exception {
    // Both files change while the shop screen is open; after reload the open screen must show the
    // new currency and a buy list holding only the emerald.
    String out = Host.run(dir, "join Alice", "menu shop", (Host.Step) () -> {
      Host.config(dir, "shop.json", "{ \"start_balance\": 100, \"currency_short\": \"GC\", \"currency_icon\": \"minecraft:diamond\" }");
      Host.config(dir, "server_shop.json", "{ \"buy\": [ { \"item\": \"minecraft:emerald\", \"price\": 4 } ] }");
    }, "reload", "screen");
    assertTrue(out.contains("\"Balance: 100 GC\""), out);
    // the currency icon at half size right after the balance
    assertTrue(out.contains("item 151 11 minecraft:diamond x1"), out);
    assertTrue(out.contains("item 110 70 minecraft:emerald x1"), out);
  }
}
