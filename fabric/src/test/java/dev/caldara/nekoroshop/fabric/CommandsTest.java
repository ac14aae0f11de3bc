/*
 * Drives the Fabric host through console lines and checks the chat output of the shop's commands:
 * help, money changes, test offers, payments between players and the switch that turns player
 * commands off. The number after a join line sets the player's level. A player joined with 2 sees
 * and uses the operator commands, while one joined without a number does not.
 */
package dev.caldara.nekoroshop.fabric;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
  @TempDir
  Path dir;

  @Test
  void fabricStartRegistersBlockItemsPayloadsAndCommands() throws Exception {
    String out = Host.run(dir, "join Alice 4", "give nekoroshop:shop_table", "give nekoroshop:shop_catalog", "inv",
      "menu", "/n");
    // The two gives fill slots 0 and 1, and inv prints each slot as index, item id and count.
    assertTrue(out.contains("0 nekoroshop:shop_table 1\n1 nekoroshop:shop_catalog 1"), out);
    // the status payload came through its receiver
    assertTrue(out.contains("menu shop order=40 available=true dot=none"), out);
    assertTrue(out.contains("[Alice] Commands of the Nekoro mods:"), out);
  }

  @Test
  void helpListsWhatEachPlayerCanUse() throws Exception {
    String out = Host.run(dir, "join Bob", "/nekoro", "/nekoro shop", "join Alice 2", "/n");
    String players = "  /n balance  or /balance\n  /n pay <player> <amount>  or /pay\n";
    assertTrue(out.contains("[Bob] Commands of the Nekoro mods:\nshop, also as /nekoro shop <command>:\n" + players), out);
    assertTrue(out.contains("[Bob] Commands of Nekoro shop, also as /nekoro shop <command>:\n" + players), out);
    assertTrue(out.contains("[Alice] Commands of the Nekoro mods:\nshop, also as /nekoro shop <command>:\n"
      + "  /n money (get|add|remove|set)\n  /n testoffers [<count>|clear]\n" + players), out);
  }

  @Test
  void operatorsChangeMoneyOthersCannot() throws Exception {
    // Balances start at 0 here. The player joined without a level is refused, then add 50, remove
    // 500 and set 7 give 50, 0 (never negative) and 7.
    String out = Host.run(dir, "join Bob", "/n money add Bob 5", "join Alice 2", "/n money add Bob 50",
      "/n money remove Bob 500", "/n money set Bob 7", "/n money add @a 9223372036854775807", "/n money get Bob");
    assertFalse(out.contains("[Bob] Balance of Bob is now"), out);
    assertTrue(out.contains("[Alice] Balance of Bob is now 50 NC\n[Alice] Balance of Bob is now 0 NC\n"
      + "[Alice] Balance of Bob is now 7 NC\n"), out);
    // adding saturates instead of wrapping
    assertTrue(out.contains("[Alice] Balance of Bob: 9,223,372,036,854,775,807 NC"), out);
  }

  @Test
  void testOffersAreAddedAndCleared() throws Exception {
    String out = Host.run(dir, "join Alice 2", "/n testoffers 5", "/n testoffers", "/n testoffers clear",
      "/n testoffers 0");
    assertTrue(out.contains("[Alice] Added 8 test offers.\n[Alice] Added 43 test offers.\n[Alice] Removed 45 test offers."), out);
    // The count argument has a minimum of 1, so 0 fails during command parsing with the integer
    // argument's message.
    assertTrue(out.contains("Integer must not be less than 1, found 0"), out);
  }

  @Test
  void playersPayEachOther() throws Exception {
    Host.config(dir, "shop.json", "{ \"start_balance\": 100 }");
    // Each player starts at 100. Paying 30 leaves 70, so paying 71 is refused, paying oneself is
    // refused, and the balance stays at 70.
    String out = Host.run(dir, "join Bob", "join Alice", "/pay Bob 30", "/pay Bob 71", "/pay Alice 1", "/balance");
    assertTrue(out.contains("[Alice] You paid 30 NC to Bob.\n[Bob] Alice paid you 30 NC.\n"
      + "[Alice] You don't have enough NC.\n[Alice] You can't pay yourself.\n[Alice] Your balance: 70 NC"), out);
  }

  @Test
  void playerCommandsCanBeSwitchedOff() throws Exception {
    Host.config(dir, "shop.json", "{ \"player_commands\": false }");
    // Even a player joined at level 4 loses /balance and its help lines once the setting is false.
    String out = Host.run(dir, "join Alice 4", "/balance", "/n");
    assertFalse(out.contains("Your balance"), out);
    assertFalse(out.contains("/n balance"), out);
  }
}
