/*
 * Defines a block, 12 pixels high, that opens the shop menu on use and then runs
 * ShopService.onOpen for server players. When ShopConfig.shopTable is off, it shows the player the
 * "nekoroshop.chat.off" message instead. method_17454 builds the menu with a context bound to the
 * block's level and position.
 */
package dev.caldara.nekoroshop;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

/** The shop table block: using it opens the curated buy/sell screen. */
public final class ShopTableBlock extends class_2248 {
    public static final MapCodec<ShopTableBlock> CODEC = method_54094(ShopTableBlock::new);

    /**
     * Also used as the screen title by ShopService.openFromMenu.
     */
    static final class_2561 TITLE = class_2561.method_43471("container.nekoroshop.shop");

    public ShopTableBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    // Full footprint, 12 pixels high.
    private static final class_265 SHAPE = class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 12.0, 16.0);

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // The same shape is returned for every state and context.
        return SHAPE;
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected class_1269 method_55766(
            class_2680 state,
            class_1937 level,
            class_2338 pos,
            class_1657 player,
            class_3965 hit) {
        // Messages and menus go only to server-side players. Both branches return the same
        // method_29236 result for the level.
        if (!ShopConfig.shopTable) {
            if (player instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43471("nekoroshop.chat.off"), true);
            }
            return class_1269.method_29236(level.field_9236);
        }
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(state.method_26196(level, pos));
            // Runs after the menu opens, so the client gets rules, balance and market data for the
            // screen it now shows.
            ShopService.onOpen(serverPlayer);
        }
        return class_1269.method_29236(level.field_9236);
    }

    @Override
    protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
        // Unlike openFromMenu, the menu context here carries this block's level and position.
        return new class_747(
                (id, inventory, p) ->
                        new ShopMenu(
                                id,
                                inventory,
                                class_3914.method_17392(level, pos)),
                TITLE);
    }
}
