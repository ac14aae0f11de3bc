/*
 * Wires the shared NekoroShop content into Fabric at mod start-up. It registers the block, items
 * and menu type, publishes them through NekoroShop's supplier fields, fills the shared creative
 * tab, and declares the network payloads with their server handlers. It then hooks server
 * lifecycle, command and join events. Settings load once here, and both server start and every
 * data pack reload load them again along with the shop data taken from the server's method_30611.
 */
package dev.caldara.nekoroshop.fabric;

import dev.caldara.nekoroshop.NekoroShop;
import dev.caldara.nekoroshop.NekoroTab;
import dev.caldara.nekoroshop.Payloads;
import dev.caldara.nekoroshop.ShopCommands;
import dev.caldara.nekoroshop.ShopConfig;
import dev.caldara.nekoroshop.ShopMenu;
import dev.caldara.nekoroshop.ShopService;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public final class NekoroShopFabric implements ModInitializer {
  @Override
  public void onInitialize() {
    // Loaded before registration so the ShopConfig flags already hold values before any server
    // starts.
    ShopConfig.loadSettings();
    class_2960 id = NekoroShop.id(NekoroShop.BLOCK_NAME);
    class_2248 block = class_2378.method_10230(class_7923.field_41175, id, NekoroShop.createBlock());
    // The block item reuses the block's id but goes into a different registry (field_41178), which
    // keeps the two paired by name.
    class_1792 item = class_2378.method_10230(class_7923.field_41178, id, NekoroShop.createItem(block));
    class_1792 catalog = class_2378.method_10230(class_7923.field_41178, NekoroShop.id(NekoroShop.CATALOG_NAME), NekoroShop.createCatalog());
    class_3917<ShopMenu> menu = class_2378.method_10230(class_7923.field_41187, NekoroShop.id(NekoroShop.MENU_NAME), NekoroShop.createMenu());
    // Common code reaches the registered objects only through these suppliers. They must be set
    // before anything calls get(), such as NekoroShop.MENU.get() in the client initializer.
    NekoroShop.BLOCK = () -> block;
    NekoroShop.ITEM = () -> item;
    NekoroShop.CATALOG = () -> catalog;
    NekoroShop.MENU = () -> menu;
    // The icon item is registered here whether or not this mod ends up registering the tab.
    class_1792 icon = class_2378.method_10230(class_7923.field_41178, NekoroShop.id(NekoroTab.ICON_NAME), new class_1792(new class_1792.class_1793()));
    NekoroTab.ICON = () -> icon;
    // The shared tab may already have been registered by another mod
    if (!NekoroTab.registered()) {
      // NekoroTab::icon is passed as a method reference, so the icon is looked up when the tab
      // asks for it, not at this point.
      class_2378.method_39197(class_7923.field_44687, NekoroTab.KEY, FabricItemGroup.builder()
        .method_47321(class_2561.method_43471(NekoroTab.TITLE))
        .method_47320(NekoroTab::icon)
        .method_47324());
    }
    // Entries are added whoever owns the tab. The flags are read each time the entries are built,
    // so a settings reload changes what appears on the next rebuild.
    ItemGroupEvents.modifyEntriesEvent(NekoroTab.KEY).register(entries -> {
      if (ShopConfig.shopTable) entries.method_45421(item);
      if (ShopConfig.shopCatalog) entries.method_45421(catalog);
    });
    // Each payload type must be registered before any receiver for it. The S2C types are handled
    // in NekoroShopFabricClient, and the two C2S types get the server receivers below.
    PayloadTypeRegistry.playS2C().register(Payloads.Rules.TYPE, Payloads.Rules.STREAM_CODEC);
    PayloadTypeRegistry.playS2C().register(Payloads.Balance.TYPE, Payloads.Balance.STREAM_CODEC);
    PayloadTypeRegistry.playS2C().register(Payloads.Market.TYPE, Payloads.Market.STREAM_CODEC);
    PayloadTypeRegistry.playS2C().register(Payloads.Notice.TYPE, Payloads.Notice.STREAM_CODEC);
    PayloadTypeRegistry.playS2C().register(Payloads.Status.TYPE, Payloads.Status.STREAM_CODEC);
    PayloadTypeRegistry.playC2S().register(Payloads.Trade.TYPE, Payloads.Trade.STREAM_CODEC);
    PayloadTypeRegistry.playC2S().register(Payloads.OpenShop.TYPE, Payloads.OpenShop.STREAM_CODEC);
    // Each handler queues its work on context.server().execute rather than running it inline. The
    // OpenShop payload's contents are never read.
    ServerPlayNetworking.registerGlobalReceiver(Payloads.OpenShop.TYPE, (payload, context) ->
      context.server().execute(() -> ShopService.openFromMenu(context.player())));
    ServerPlayNetworking.registerGlobalReceiver(Payloads.Trade.TYPE, (payload, context) ->
      context.server().execute(() -> ShopService.handle(context.player(), payload)));
    ServerLifecycleEvents.SERVER_STARTING.register(server -> {
      ShopConfig.loadSettings();
      ShopConfig.loadShop(server.method_30611());
    });
    // A reload repeats the start-up loading and then calls ShopService.refreshAll. This runs
    // whatever value the success flag has.
    ServerLifecycleEvents.END_DATA_PACK_RELOAD.register((server, resources, success) -> {
      ShopConfig.loadSettings();
      ShopConfig.loadShop(server.method_30611());
      ShopService.refreshAll(server);
    });
    CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> ShopCommands.register(dispatcher));
    // Each joining connection's field_14140 is passed to ShopService.onLogin.
    ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> ShopService.onLogin(handler.field_14140));
  }
}
