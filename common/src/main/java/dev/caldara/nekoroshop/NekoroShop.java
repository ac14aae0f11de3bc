/*
 * holds the mod id and logger and builds the shop's block, its block item, the catalog item and
 * the menu type; each create method returns a new instance per call, and the Supplier fields stay
 * null until something assigns them.
 */
package dev.caldara.nekoroshop;

import java.util.function.Supplier;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_3620;
import net.minecraft.class_3917;
import net.minecraft.class_4970;
import net.minecraft.class_7701;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * nekoroshop - the shop's ids and the factories for its block, items
 * and menu
 */
public final class NekoroShop {
    public static final String MOD_ID = "nekoroshop";
    public static final Logger LOGGER = LoggerFactory.getLogger("Nekoro Shop");

    private NekoroShop() {
    }

    /**
     * ids live under MOD_ID, so id("rules") gives nekoroshop:rules.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    //------------------------------------------------------ the shop table

    public static final String BLOCK_NAME = "shop_table";
    /**
     * null until assigned, so calling get before then throws a NullPointerException.
     */
    public static Supplier<class_2248> BLOCK;
    public static Supplier<class_1792> ITEM;

    public static class_2248 createBlock() {
        return new ShopTableBlock(class_4970.class_2251.method_9637()
                .method_31710(class_3620.field_15996)
                .method_9632(2.5F)
                .method_9626(class_2498.field_11547));
    }

    public static class_1792 createItem(class_2248 block) {
        return new class_1747(block, new class_1792.class_1793());
    }

    //------------------------------------------------------ the shop catalog

    public static final String CATALOG_NAME = "shop_catalog";
    public static Supplier<class_1792> CATALOG;

    public static class_1792 createCatalog() {
        // caps a catalog stack at one and gives it a rarity.
        return new ShopCatalogItem(new class_1792.class_1793()
                .method_7889(1)
                .method_7894(class_1814.field_8904));
    }

    //---------------------------------------------------------------- the menu

    public static final String MENU_NAME = "shop";
    public static Supplier<class_3917<ShopMenu>> MENU;

    public static class_3917<ShopMenu> createMenu() {
        // ShopMenu::new is the constructor the menu type calls to build a ShopMenu from a window
        // id and an inventory.
        return new class_3917<>(ShopMenu::new, class_7701.field_40182);
    }
}
