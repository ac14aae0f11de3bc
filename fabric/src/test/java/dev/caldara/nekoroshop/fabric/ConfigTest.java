/*
 * Runs the host on a fresh folder to check two things. Missing config files are written from their
 * commented defaults, and out-of-range values are clamped while bad shop entries are skipped or
 * logged instead of stopping the load.
 */
package dev.caldara.nekoroshop.fabric;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
  @TempDir
  Path dir;

  @Test
  void missingFilesAreWrittenWithTheirDefaults() throws Exception {
    // A join alone is enough; by then all three files exist under config/Nekoro/Shop.
    Host.run(dir, "join Alice");
    Path shop = dir.resolve("config/Nekoro/Shop");
    assertTrue(Files.readString(shop.resolve("shop.json")).contains("  // money every new player starts with\n  \"start_balance\": 0,"));
    assertTrue(Files.readString(shop.resolve("categories.json")).contains("\"creative_tabs\": true,"));
    assertTrue(Files.readString(shop.resolve("server_shop.json")).contains("\"buy\": [],"));
  }

  @Test
  void valuesAreClampedAndBadEntriesSkipped() throws Exception {
    Host.config(dir, "shop.json", """
      {
        // commented, as the default file is
        "start_balance": -5,
        "market": { "tax_percent": 150, "max_offers": 0 }
      }""");
    // Expected results: price 0 shows as 1, and the unknown item is skipped, so the emerald moves
    // up to the second cell at 129 71. A price beyond the int range is kept whole, and the bad
    // component is logged while the valid custom name still applies.
    Host.config(dir, "server_shop.json", """
      { "buy": [ { "item": "minecraft:diamond", "price": 0, "daily_limit": -3 },
                 { "item": "minecraft:nope", "price": 1 },
                 { "item": "minecraft:emerald", "price": 2000000000000 },
                 { "item": "minecraft:bread", "price": 2,
                   "components": { "minecraft:custom_name": "\\"Fresh\\"", "minecraft:bogus": 1 } } ] }""");
    // The three screen lines hover the first grid cells, 18 apart, and the listing steps in My
    // Shop meet the max_offers cap, clamped from 0 to 1.
    String out = Host.run(dir, "join Alice", "/balance", "give minecraft:apple", "give minecraft:iron_ingot",
      "menu shop", "screen 111 71", "screen 129 71", "screen 147 71", "click 355 12", "click 115 217", "type 7",
      "screen", "key ENTER", "click 133 217", "type 7", "screen");
    assertTrue(out.contains("Unknown item \"minecraft:nope\" in server_shop.json, skipped"), out);
    assertTrue(out.contains("Bad components of minecraft:bread in server_shop.json"), out);
    assertTrue(out.contains("[Alice] Your balance: 0 NC"), out);
    assertTrue(out.contains("tooltip 111 71 \"Diamond\" \"Price: 1 NC\"\n"), out);
    assertTrue(out.contains("tooltip 129 71 \"Emerald\" \"Price: 1,000,000,000,000 NC\"\n"), out);
    assertTrue(out.contains("tooltip 147 71 \"Fresh\" \"Price: 2 NC\"\n"), out);
    assertTrue(out.contains("\"Tax: 100%\""), out);
    assertTrue(out.contains("\"At most 1 offers.\""), out);
  }
}
