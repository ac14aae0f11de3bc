/*
 * Client-side start-up: registers the client API, binds the registered menu type to ShopScreen,
 * and routes each of the five server-to-client payloads to its ClientShop handler. On disconnect,
 * ClientShop.reset runs so state from one connection is not carried into the next.
 */
package dev.caldara.nekoroshop.fabric;

import dev.caldara.nekoroshop.NekoroShop;
import dev.caldara.nekoroshop.Payloads;
import dev.caldara.nekoroshop.api.ShopClientApi;
import dev.caldara.nekoroshop.client.ClientShop;
import dev.caldara.nekoroshop.client.ShopScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3929;

public final class NekoroShopFabricClient implements ClientModInitializer {
  @Override
  public void onInitializeClient() {
    ShopClientApi.register();
    // NekoroShop.MENU must already be set by NekoroShopFabric, and Fabric runs main initializers
    // before client ones.
    class_3929.method_17542(NekoroShop.MENU.get(), (menu, inventory, title) -> new ShopScreen(menu, inventory, title));
    // Handlers forward payloads straight to ClientShop without scheduling them.
    ClientPlayNetworking.registerGlobalReceiver(Payloads.Rules.TYPE, (payload, context) ->
      ClientShop.onRules(payload));
    ClientPlayNetworking.registerGlobalReceiver(Payloads.Balance.TYPE, (payload, context) ->
      ClientShop.onBalance(payload));
    ClientPlayNetworking.registerGlobalReceiver(Payloads.Market.TYPE, (payload, context) ->
      ClientShop.onMarket(payload));
    ClientPlayNetworking.registerGlobalReceiver(Payloads.Notice.TYPE, (payload, context) ->
      ClientShop.onNotice(payload));
    ClientPlayNetworking.registerGlobalReceiver(Payloads.Status.TYPE, (payload, context) ->
      ClientShop.onStatus(payload));
    ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientShop.reset());
  }
}
