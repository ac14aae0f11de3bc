/*
 * Stand-in for NeoForge's PacketDistributor. A payload is encoded with its registered codec and decoded
 * again before its handler sees it; one for a server player the client does not play is dropped then.
 */
package net.neoforged.neoforge.network;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        LocalPlayer local = Minecraft.getInstance().field_1724;
        if (local == null) throw new IllegalStateException("Not connected");
        deliver(PayloadRegistrar.TO_SERVER, payload, local.serverPlayer(), local.serverPlayer());
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        LocalPlayer local = Minecraft.getInstance().field_1724;
        boolean played = local != null && local.method_5667().equals(player.method_5667());
        // Only the payload for the player this client plays is handled; for any other player it is
        // encoded and decoded, then dropped, where NeoForge would send it to that player's client.
        deliver(PayloadRegistrar.TO_CLIENT, payload, player, played ? local : null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<ResourceLocation, PayloadRegistrar.Handler<?>> handlers, T payload, ServerPlayer serverSide, Player receiver) {
        ResourceLocation id = payload.method_56479().comp_2242();
        PayloadRegistrar.Handler<T> handler = (PayloadRegistrar.Handler<T>) handlers.get(id);
        if (handler == null) throw new IllegalStateException("Unregistered payload " + id);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(serverSide.field_13995.registryAccess());
        handler.codec().encode(buf, payload);
        T copy = handler.codec().decode(buf);
        if (receiver != null) handler.handler().handle(copy, new Context(receiver));
    }

    private record Context(Player player) implements IPayloadContext {
        @Override
        public void enqueueWork(Runnable task) {
            task.run();
        }
    }
}
