/* Stand-in for the loader API's ServerPlayNetworking: payloads between the server and the client it plays. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.comp_2242(), handler) == null;
    }

    /** Encoded and decoded; the client gets it only if it plays this player. */
    public static void send(class_3222 player, class_8710 payload) {
        // An unregistered type throws even when no client plays the player; delivery is
        // synchronous, not over a network connection as in the loader.
        class_8710 received = PayloadTypeRegistry.playS2C().transfer(payload, player.field_13995.method_30611());
        if (player.played()) {
            ClientPlayNetworking.receive(received);
        }
    }

    /** Runs the receiver for a payload that reached the server from PLAYER's client. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().comp_2242());
        if (handler != null) {
            handler.receive(payload, new Context(player.field_13995, player));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, class_3222 player) {
    }
}
