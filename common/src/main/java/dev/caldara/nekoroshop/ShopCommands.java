/*
 * Builds the Brigadier command trees for the operator money tools, test-offer seeding and, when
 * enabled, player balance and payment, and hands each tree to NekoroCommands.register under the
 * "shop" group. Each executor reads its arguments, lets ShopService look up, change or move money,
 * reports through the command source and returns a number that becomes the command result.
 * ShopConfig.playerCommands is read once during register, so settings must be loaded before this
 * runs.
 */
package dev.caldara.nekoroshop;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Registers every command of the shop through {@link NekoroCommands}.
 * <ul>
 *     <li>money — money of yourself and others (permission level 2)
 *     <li>testoffers — adds or clears test offers, same permission level
 *     <li>balance, pay — can be turned off with player_commands
 * </ul>
 */
public final class ShopCommands {
    private ShopCommands() {
    }

    /**
     * Mode values for change(context, ...); ADD and REMOVE have their own cases, and every other
     * value, including SET, reaches the set branch.
     */
    private static final int ADD = 0;
    private static final int REMOVE = 1;
    private static final int SET = 2;

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The requires check sits on the root literal, so get, add, remove and set all need level
        // 2; get accepts exactly one player, while the change subcommands accept a selector of
        // several.
        NekoroCommands.register(dispatcher, "shop", "money", false, name -> class_2170.method_9247(name)
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("get")
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .executes(context -> show(context, class_2186.method_9315(context, "player")))))
                .then(change("add", ADD))
                .then(change("remove", REMOVE))
                .then(change("set", SET)));

        // Adds or clears test offers on the market
        NekoroCommands.register(dispatcher, "shop", "testoffers", false, name -> class_2170.method_9247(name)
                .requires(source -> source.method_9259(2))
                .executes(context -> testOffers(context, 40))
                .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 500))
                        .executes(context -> testOffers(context, IntegerArgumentType
                                .getInteger(context, "count"))))
                .then(class_2170.method_9247("clear").executes(context -> {
                    // The removed count is also the command result, so clearing an empty market
                    // returns 0.
                    int removed = ShopService.clearTestOffers(context.getSource().method_9211());
                    context.getSource().method_9226(() -> class_2561.method_43469(
                            ShopService.key("chat.test_cleared"), removed), true);
                    return removed;
                })));

        // Returning here means balance and pay are never added to the dispatcher while the setting
        // is false; turning it on later has no effect until register runs again.
        if (!ShopConfig.playerCommands) {
            return;
        }
        NekoroCommands.register(dispatcher, "shop", "balance", true, name -> class_2170.method_9247(name)
                .executes(context -> show(context, context.getSource().method_9207())));
        NekoroCommands.register(dispatcher, "shop", "pay", true, name -> class_2170.method_9247(name)
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("amount", LongArgumentType.longArg(1L))
                                .executes(ShopCommands::pay))));
    }

    /**
     * The amount argument accepts 0 and up, so "set ... 0" is the way to empty a balance, and a
     * negative remove is impossible.
     */
    private static LiteralArgumentBuilder<class_2168> change(String name, int mode) {
        return class_2170.method_9247(name)
                .then(class_2170.method_9244("players", class_2186.method_9308())
                        .then(class_2170.method_9244("amount", LongArgumentType.longArg(0L))
                                .executes(context -> change(context,
                                        class_2186.method_9312(context, "players"),
                                        LongArgumentType.getLong(context, "amount"), mode))));
    }

    /**
     * Uses method_9207 for the source, so the test offers belong to the calling player; the added
     * count is returned as the result.
     */
    private static int testOffers(CommandContext<class_2168> context, int count) throws CommandSyntaxException {
        int added = ShopService.addTestOffers(context.getSource().method_9207(), count);
        context.getSource().method_9226(() -> class_2561.method_43469(ShopService.key("chat.test_added"),
                added), true);
        return added;
    }

    /**
     * Chooses the "chat.balance" text when the target is the very object the source holds and
     * "chat.balance.other" otherwise; the long balance is clamped for the int result, e.g.
     * 5_000_000_000 returns 2_147_483_647.
     */
    private static int show(CommandContext<class_2168> context, class_3222 player) {
        long balance = ShopService.balance(context.getSource().method_9211(), player.method_5667());
        boolean self = player == context.getSource().method_9228();
        context.getSource().method_9226(() -> self
                ? class_2561.method_43469(ShopService.key("chat.balance"), ShopService.money(balance))
                : class_2561.method_43469(ShopService.key("chat.balance.other"),
                player.method_5476(), ShopService.money(balance)), false);
        return (int) Math.min(Integer.MAX_VALUE, balance);
    }

    /**
     * REMOVE passes the amount negated, e.g. remove 50 calls change(player, -50, false); only the
     * set branch passes true. The balance is read back afterwards, so the message shows whatever
     * ShopService actually stored, and the result is the number of targeted players.
     */
    private static int change(CommandContext<class_2168> context, Collection<class_3222> players,
                              long amount, int mode) {
        for (class_3222 player : players) {
            switch (mode) {
                case ADD -> ShopService.change(player, amount, false);
                case REMOVE -> ShopService.change(player, -amount, false);
                default -> ShopService.change(player, amount, true);
            }
            long now = ShopService.balance(context.getSource().method_9211(), player.method_5667());
            context.getSource().method_9226(() -> class_2561.method_43469(ShopService.key("chat.changed"),
                    player.method_5476(), ShopService.money(now)), true);
        }
        return players.size();
    }

    /**
     * The payer comes from method_9207 and the amount is at least 1 by its argument type; paying
     * yourself is rejected by reference comparison before ShopService.pay is called, so no money
     * moves.
     */
    private static int pay(CommandContext<class_2168> context) throws CommandSyntaxException {
        class_3222 from = context.getSource().method_9207();
        class_3222 to = class_2186.method_9315(context, "player");
        long amount = LongArgumentType.getLong(context, "amount");
        if (from == to) {
            context.getSource().method_9213(class_2561.method_43471(ShopService.key("error.pay_self")));
            return 0;
        }
        // A false result from ShopService.pay is reported as the "error.money" message with the
        // short currency name, and the command returns 0.
        if (!ShopService.pay(from, to, amount)) {
            context.getSource().method_9213(class_2561.method_43469(
                    ShopService.key("error.money"), ShopConfig.currencyShort));
            return 0;
        }
        context.getSource().method_9226(() -> class_2561.method_43469(ShopService.key("chat.paid"),
                ShopService.money(amount), to.method_5476()), false);
        // The payer gets the confirmation through the command source, while the recipient is
        // messaged directly on their player object.
        to.method_43496(class_2561.method_43469(ShopService.key("chat.received"),
                from.method_5476(), ShopService.money(amount)));
        return 1;
    }
}
