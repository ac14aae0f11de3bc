/* Stand-in for NeoForge's DeferredRegister: entries collected early, registered on RegisterEvent. */
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final List<Consumer<RegisterEvent.RegisterHelper<T>>> entries = new ArrayList<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }

    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    /**
     * Names are added here with no duplicate check, unlike NeoForge, which throws when the same
     * name is registered twice.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceKey.method_29179(registryKey, ResourceLocation.method_60655(namespace, name)));
        entries.add(helper -> {
            I value = supplier.get();
            helper.register(holder.getKey(), value);
            holder.value = value;
        });
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> event.register(registryKey, helper -> entries.forEach(e -> e.accept(helper))));
    }

    /* Stand-in for DeferredRegister.Blocks. */
    public static class Blocks extends DeferredRegister<Block> {
        /**
         * Unlike NeoForge's Blocks, this adds no block-specific register helpers and hands out
         * plain DeferredHolders rather than DeferredBlocks.
         */
        protected Blocks(String namespace) {
            super(Registries.BLOCK, namespace);
        }
    }

    /* Stand-in for DeferredRegister.Items. */
    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(Registries.ITEM, namespace);
        }
    }
}
