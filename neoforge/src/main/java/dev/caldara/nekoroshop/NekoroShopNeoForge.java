/*
 * Connects the shop to NeoForge. A static block hands deferred registry holders for the shop
 * block, its item, the catalog item, the tab icon item and the menu to shared fields. The
 * constructor attaches those registers to the mod bus, adds the creative tab and its contents, and
 * declares the network payloads. Game-bus listeners reload settings and shop data at server start
 * and on datapack reload, register commands and pass logins to the shop service. Client-only setup
 * runs only on a physical client.
 */
package dev.caldara.nekoroshop;

import dev.caldara.nekoroshop.client.ClientShop;
import dev.caldara.nekoroshop.neoforge.NeoForgeClient;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod(NekoroShop.MOD_ID)
public final class NekoroShopNeoForge {
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(NekoroShop.MOD_ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(NekoroShop.MOD_ID);
    private static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, NekoroShop.MOD_ID);

    static {
        // Runs when the class loads, before the constructor, so the shared holder fields are set
        // before anything reads them. The suppliers themselves run later, when the registry event
        // fires.
        NekoroShop.BLOCK = BLOCKS.register(NekoroShop.BLOCK_NAME, NekoroShop::createBlock);
        // BLOCK.get() is called only inside the supplier, which runs during item registration.
        // Blocks are registered before items, so the block exists by then.
        NekoroShop.ITEM = ITEMS.register(NekoroShop.BLOCK_NAME, () -> NekoroShop.createItem(NekoroShop.BLOCK.get()));
        NekoroShop.CATALOG = ITEMS.register(NekoroShop.CATALOG_NAME, NekoroShop::createCatalog);
        NekoroTab.ICON = ITEMS.register(NekoroTab.ICON_NAME, () -> new Item(new Item.Properties()));
        NekoroShop.MENU = MENUS.register(NekoroShop.MENU_NAME, NekoroShop::createMenu);
    }

    public NekoroShopNeoForge(IEventBus modBus) {
        ShopConfig.loadSettings();
        // Each deferred register has to be attached to the mod bus, or its entries are never
        // registered.
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        MENUS.register(modBus);

        modBus.addListener((RegisterEvent event) -> event.register(Registries.CREATIVE_MODE_TAB, helper -> {
            // The tab is skipped when NekoroTab.registered() is true, so its key is not registered
            // a second time.
            if (!NekoroTab.registered()) helper.register(NekoroTab.KEY, CreativeModeTab.builder()
                    .title(Component.translatable(NekoroTab.TITLE))
                    .icon(NekoroTab::icon)
                    .build());
        }));
        modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            // Entries go only into this mod's own tab, and each one is gated by its config flag,
            // so a disabled table or catalog stays out of the creative menu.
            if (event.getTabKey() == NekoroTab.KEY) {
                if (ShopConfig.shopTable) event.accept(NekoroShop.ITEM.get());
                if (ShopConfig.shopCatalog) event.accept(NekoroShop.CATALOG.get());
            }
        });
        // The registrar version string must match on client and server for the connection to be
        // accepted. Every handler wraps its work in enqueueWork so that it runs on the main game
        // thread rather than the network thread.
        modBus.addListener((RegisterPayloadHandlersEvent event) -> event
                .registrar("1")
                .playToClient(Payloads.Rules.TYPE, Payloads.Rules.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> ClientShop.onRules(payload)))
                .playToClient(Payloads.Balance.TYPE, Payloads.Balance.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> ClientShop.onBalance(payload)))
                .playToClient(Payloads.Market.TYPE, Payloads.Market.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> ClientShop.onMarket(payload)))
                .playToClient(Payloads.Notice.TYPE, Payloads.Notice.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> ClientShop.onNotice(payload)))
                .playToClient(Payloads.Status.TYPE, Payloads.Status.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> ClientShop.onStatus(payload)))
                .playToServer(Payloads.OpenShop.TYPE, Payloads.OpenShop.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
                    // A packet is handed to the shop service only when its context carries a
                    // server player.
                    if (context.player() instanceof ServerPlayer player) ShopService.openFromMenu(player);
                }))
                .playToServer(Payloads.Trade.TYPE, Payloads.Trade.STREAM_CODEC, (payload, context) -> context.enqueueWork(() -> {
                    if (context.player() instanceof ServerPlayer player) ShopService.handle(player, payload);
                })));

        // Shop data needs the server's registry access, which exists only once a server is
        // starting, so it is loaded here rather than in the constructor. Settings are read again
        // first.
        NeoForge.EVENT_BUS.addListener((ServerAboutToStartEvent event) -> {
            ShopConfig.loadSettings();
            ShopConfig.loadShop(event.getServer().registryAccess());
        });
        NeoForge.EVENT_BUS.addListener((OnDatapackSyncEvent event) -> {
            // A null player means a full datapack reload rather than a single player joining
            if (event.getPlayer() != null) return;
            // Settings and shop data are both reloaded before refreshAll is called, so it runs
            // against the new data.
            ShopConfig.loadSettings();
            ShopConfig.loadShop(event.getPlayerList().getServer().registryAccess());
            ShopService.refreshAll(event.getPlayerList().getServer());
        });
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> ShopCommands.register(event.getDispatcher()));
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) ShopService.onLogin(player);
        });

        // Client setup refers to screen and client-state classes, so it is called only on a
        // physical client.
        if (FMLEnvironment.dist.isClient()) NeoForgeClient.init(modBus);
    }
}
