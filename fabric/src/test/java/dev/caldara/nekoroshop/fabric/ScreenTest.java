/*
 * Drives the shop screen in the host with a fixed buy and sell list and reads back what it draws:
 * item cells, texts and tooltips at screen coordinates. It covers sorting, search by name or by
 * mod, the price range, the sell list, own categories and creative tabs, and scrolling.
 */
package dev.caldara.nekoroshop.fabric;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The shop screen: category cells from 131 47 (18 wide, "All" first), the grid from 110 70, 8 columns. */
class ScreenTest {
  @TempDir
  Path dir;

  private static final String GRID = "item 110 70 minecraft:%s x1\nitem 128 70 minecraft:%s x1\nitem 146 70 %s x1\n";

  private void shop(String buy) throws Exception {
    Host.config(dir, "shop.json", "{ \"shop_table\": true }");
    Host.config(dir, "categories.json", "{ \"categories\": [ { \"name\": \"Food\", \"icon\": \"minecraft:bread\","
      + " \"items\": [ \"minecraft:bread\", \"minecraft:apple\" ] } ] }");
    Host.config(dir, "server_shop.json", "{ \"buy\": [ " + buy + " ], \"sell\": [ { \"item\": \"minecraft:apple\", \"price\": 3 } ] }");
  }

  @Test
  void sortsSearchModPriceRangeAndModes() throws Exception {
    shop("{ \"item\": \"minecraft:diamond\", \"price\": 10 }, { \"item\": \"minecraft:bread\", \"price\": 2 },"
      + " { \"item\": \"minecraft:apple\", \"price\": 3 }, { \"item\": \"nekoroshop:shop_table\", \"price\": 5 }");
    // Two sort clicks give name order and then price order, and @nekoro leaves only the mod's
    // items. A search for a with a price range of 3 to 5 follows, and then the click at 310 12
    // opens the sell list.
    String out = Host.run(dir, "join Alice", "menu shop", "click 300 36", "screen", "click 300 36", "screen",
      "click 220 35", "type @nekoro", "screen", "click 220 35 1", "type a", "click 115 35", "type 3", "click 165 35",
      "type 5", "screen", "click 310 12", "screen");
    // by name, then by price
    assertTrue(out.contains(GRID.formatted("apple", "bread", "minecraft:diamond")), out);
    // By price, the first three cells are bread at 2, apple at 3 and the table at 5, with the
    // diamond at 10 after them.
    assertTrue(out.contains(GRID.formatted("bread", "apple", "nekoroshop:shop_table")), out);
    // Only the table is a nekoroshop item in the list, so text follows it directly. In the next
    // check, bread at 2 and diamond at 10 fall outside 3 to 5, leaving apple and the table.
    assertTrue(out.contains("item 110 70 nekoroshop:shop_table x1\ntext"), out);
    // "a" within 3 to 5
    assertTrue(out.contains("item 110 70 minecraft:apple x1\nitem 128 70 nekoroshop:shop_table x1\ntext"), out);
    // the sell list
    assertTrue(out.contains("item 110 70 minecraft:apple x1\ntext 112 146"), out);
  }

  @Test
  void ownCategoriesCreativeTabsAndTheirTooltips() throws Exception {
    shop("{ \"item\": \"minecraft:diamond\", \"price\": 10 }, { \"item\": \"minecraft:bread\", \"price\": 2 },"
      + " { \"item\": \"nekoroshop:shop_table\", \"price\": 5 }");
    String out = Host.run(dir, "join Alice", "menu shop", "screen 150 50", "screen 168 50", "click 150 50", "screen",
      "click 168 50", "screen");
    // Category cells start at 131 with All, so Food is second at 149 and the Nekoro tab third at
    // 167, with their icons drawn at x 150 and 168, y 48.
    assertTrue(out.contains("item 150 48 minecraft:bread x1\nitem 168 48 nekoroshop:nekoro_icon x1\n"), out);
    assertTrue(out.contains("tooltip 150 50 \"Food\""), out);
    assertTrue(out.contains("tooltip 168 50 \"Nekoro\""), out);
    // Food lists bread and apple, but apple is not on the buy list, so only bread shows.
    assertTrue(out.contains("item 110 70 minecraft:bread x1\ntext"), out);
    // the Nekoro creative tab holds the shop table
    assertTrue(out.contains("item 110 70 nekoroshop:shop_table x1\ntext"), out);
  }

  @Test
  void theCreativeTabHoldsOnlyWhatIsSwitchedOn() throws Exception {
    shop("{ \"item\": \"nekoroshop:shop_table\", \"price\": 5 }, { \"item\": \"nekoroshop:shop_catalog\", \"price\": 5 }");
    // This replaces the file that shop() wrote, so only shop_catalog is on, and the Nekoro tab
    // shows the catalog alone though both items are for sale.
    Host.config(dir, "shop.json", "{ \"shop_catalog\": true }");
    String out = Host.run(dir, "join Alice", "menu shop", "click 150 50", "screen");
    assertTrue(out.contains("item 110 70 nekoroshop:shop_catalog x1\ntext"), out);
  }

  @Test
  void theGridScrolls() throws Exception {
    StringBuilder buy = new StringBuilder("{ \"item\": \"minecraft:apple\", \"price\": 1 }");
    // One apple at 1 and forty diamonds at 2 make 41 entries, more than fit in the grid at once.
    for (int i = 0; i < 40; i++) buy.append(", { \"item\": \"minecraft:diamond\", \"price\": 2 }");
    shop(buy.toString());
    String out = Host.run(dir, "join Alice", "menu shop", "scroll 150 100 -1", "screen", "scroll 150 100 1", "screen");
    assertTrue(out.contains("item 110 70 minecraft:diamond x1\n"), out);
    assertTrue(out.contains("item 110 70 minecraft:apple x1\n"), out);
    // Rows sit at y 70, 88, 106 and 124; a fifth row at 142 never appears, so the grid shows at
    // most four rows.
    assertFalse(out.contains("item 110 142"), out);
  }
}
