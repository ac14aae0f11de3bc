/*
 * Checks the player market end to end in the host: listing, buying from a seller who is present
 * and one who is away, taking back, repricing and relisting, expiry notices at login, and data
 * kept over a restart. Every test first lists ten apples at 7 NC each, then runs its own lines.
 */
package dev.caldara.nekoroshop.fabric;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The player market through the screen: My Shop's button at 355 12, Market's at 333 12, the first offer at 110 70. */
class MarketTest {
  @TempDir
  Path dir;

  /**
   * Gives ten apples, opens My Shop, picks the stack at 115 217, types a price of 7 and confirms
   * with Enter.
   */
  private static final String[] LIST_APPLES = {"join Bob", "give minecraft:apple 10", "menu shop", "click 355 12",
    "click 115 217", "type 7", "key ENTER", "screen"};

  private void market(String days) throws Exception {
    // offer_days may be a fraction: 0.00002 days is 1.728 s, which the 2000 ms sleeps outlast,
    // while 1 day shows as 23h 59m left.
    Host.config(dir, "shop.json", "{ \"start_balance\": 100, \"market\": { \"tax_percent\": 10, \"offer_days\": " + days
      + " } }");
  }

  private String run(Object... lines) throws Exception {
    Object[] all = new Object[LIST_APPLES.length + lines.length];
    System.arraycopy(LIST_APPLES, 0, all, 0, LIST_APPLES.length);
    System.arraycopy(lines, 0, all, LIST_APPLES.length, lines.length);
    return Host.run(dir, all);
  }

  @Test
  void listAnOffer() throws Exception {
    market("1");
    String out = run("inv", "click 111 71", "screen");
    assertTrue(out.contains("Apple at 7 NC each.\""), out);
    assertTrue(out.contains("\"In stock: 10\"\ntext 114 77 #E0E0E0 \"Expires in 23h 59m\""), out);
    // the inventory is empty: inv prints no slot
    assertTrue(!out.contains("\n0 minecraft:apple"), out);
  }

  @Test
  void buyAnOfferWithTaxFromOnlineAndOfflineSellers() throws Exception {
    market("1");
    // The buyer starts at 100 and pays 4 times 7, then 7 for one more, leaving 65 and five apples.
    // The seller's 133 is 100 plus 26 from the first sale and 7 earned while away.
    String out = run("join Alice", "menu shop", "click 333 12", "click 111 71", "key BACKSPACE", "type 4", "key ENTER",
      "leave Bob", "click 111 71", "key ENTER", "inv", "/balance", "join Bob", "/balance");
    assertTrue(out.contains("[Bob] Alice bought 4"), out);
    assertTrue(out.contains("Apple from you for 26 NC."), out);
    assertTrue(out.contains("0 minecraft:apple 5\n[Alice] Your balance: 65 NC"), out);
    assertTrue(out.contains("[Bob] While you were away, your offers earned 7 NC.\n"), out);
    assertTrue(out.contains("[Bob] Your balance: 133 NC"), out);
  }

  @Test
  void takeBackRepriceAndRelist() throws Exception {
    market("0.00002");
    // Two backspaces and a 3, then the click at 128 157, take three apples back to slot 0 and
    // leave 7 in stock; the price field then becomes 9. The Step lets the host finish every
    // earlier line before sleeping past the expiry, and the following Enter relists.
    String out = run("click 111 71", "key BACKSPACE", "key BACKSPACE", "type 3", "click 128 157", "inv", "click 111 71", "click 180 128",
      "key BACKSPACE", "type 9", "key ENTER", "screen 111 71", (Host.Step) () -> Thread.sleep(2000), "click 111 71",
      "screen", "key ENTER", "screen 111 71");
    assertTrue(out.contains("0 minecraft:apple 3\n"), out);
    assertTrue(out.contains("tooltip 111 71 \"Apple\" \"Price: 9 NC\" \"In stock: 7\" \"Your offer\""), out);
    assertTrue(out.contains("\"Expired\""), out);
    assertTrue(out.contains("Apple again at 9 NC each.\""), out);
  }

  @Test
  void loginReportsExpiredOffersAndShowsTheDot() throws Exception {
    market("0.00002");
    String out = run("leave Bob", (Host.Step) () -> Thread.sleep(2000), "join Bob", "menu");
    assertTrue(out.contains("[Bob] 1 of your offers have run out."), out);
    assertTrue(out.contains("menu shop order=40 available=true dot=#FFFFAA30 tooltip=\"1 of your offers have run out\""), out);
  }

  @Test
  void savedDataIsKeptAcrossARestart() throws Exception {
    market("1");
    // The first host process adds 42 to the starting 100 and stops. The second, on the same
    // folder, must read back 142 and the saved offer.
    run("join Alice 2", "/n money add Alice 42");
    String out = Host.run(dir, "join Alice", "/balance", "menu shop", "click 333 12", "screen 111 71");
    assertTrue(out.contains("[Alice] Your balance: 142 NC"), out);
    assertTrue(out.contains("tooltip 111 71 \"Apple\" \"Price: 7 NC\" \"In stock: 10\" \"Seller: Bob\""), out);
  }
}
