package dev.caldara.nekoroshop;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3914;
import net.minecraft.class_747;

/*
 * a shop catalog: opens the shop menu from the hand, without a table
 */
public final class ShopCatalogItem extends class_1792 {
    public ShopCatalogItem(class_1792.class_1793 properties) {
        super(properties);
    }

    /*
     * opens the shop menu on the server, unless the catalog is switched
     * off in the config
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        // read on every use, so switching it off also stops catalogs already held
        if (!ShopConfig.shopCatalog) {
            // only the server player gets the notice; the client side just returns
            if (player instanceof class_3222 serverPlayer) {
                serverPlayer.method_7353(class_2561.method_43471("nekoroshop.chat.off"), true);
            }
            return class_1271.method_29237(stack, level.field_9236);
        }
        // the menu opens only on the server; the client returns the same hand result without
        // opening anything
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_17355(new class_747((id, inventory, p) -> new ShopMenu(id, inventory,
                    class_3914.field_17304), ShopTableBlock.TITLE));
            ShopService.onOpen(serverPlayer);
        }
        return class_1271.method_29237(stack, level.field_9236);
    }
}
