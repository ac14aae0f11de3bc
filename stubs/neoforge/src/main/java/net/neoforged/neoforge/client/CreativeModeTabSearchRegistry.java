/* Stand-in for NeoForge's CreativeModeTabSearchRegistry: one name and one tag search key per tab. */
package net.neoforged.neoforge.client;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.SessionSearchTrees;
import net.minecraft.world.item.CreativeModeTab;

/**
 * Each tab gets its own new name and tag key the first time it is asked for, and this stub never
 * gives null, unlike NeoForge, which gives null for a tab it holds no key for.
 */
public final class CreativeModeTabSearchRegistry {
    private static final Map<CreativeModeTab, SessionSearchTrees.Key> NAME_KEYS = new IdentityHashMap<>();
    private static final Map<CreativeModeTab, SessionSearchTrees.Key> TAG_KEYS = new IdentityHashMap<>();

    private CreativeModeTabSearchRegistry() {
    }

    public static SessionSearchTrees.Key getNameSearchKey(CreativeModeTab tab) {
        return NAME_KEYS.computeIfAbsent(tab, t -> new SessionSearchTrees.Key());
    }

    public static SessionSearchTrees.Key getTagSearchKey(CreativeModeTab tab) {
        return TAG_KEYS.computeIfAbsent(tab, t -> new SessionSearchTrees.Key());
    }
}
