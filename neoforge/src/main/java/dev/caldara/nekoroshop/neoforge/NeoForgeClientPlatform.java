/*
 * Client platform hooks. Payloads go to the server through NeoForge's packet distributor, and the
 * creative-menu search indices are rebuilt from the current items of each tab that has a search
 * bar.
 */
package dev.caldara.nekoroshop.neoforge;

import dev.caldara.nekoroshop.client.ClientPlatform;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.CreativeModeTabSearchRegistry;
import net.neoforged.neoforge.network.PacketDistributor;

public final class NeoForgeClientPlatform implements ClientPlatform {
    @Override public void sendToServer(CustomPacketPayload payload) { PacketDistributor.sendToServer(payload); }

    @Override public void updateCreativeSearch(HolderLookup.Provider registries) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // With no connection the client is not in a world, so there are no search trees to update.
        if (connection == null) return;
        SessionSearchTrees trees = connection.searchTrees();
        CreativeModeTabs.allTabs().stream().filter(CreativeModeTab::hasSearchBar).forEach(tab -> {
            // A single snapshot of the tab's items feeds both the tooltip index and the tag index,
            // so both are built from the same list under that tab's own search keys.
            List<ItemStack> items = List.copyOf(tab.getDisplayItems());
            trees.updateCreativeTooltips(registries, items, CreativeModeTabSearchRegistry.getNameSearchKey(tab));
            trees.updateCreativeTags(items, CreativeModeTabSearchRegistry.getTagSearchKey(tab));
        });
    }
}
