/* Stand-in for the loader API's ServerPlayConnectionEvents: a player joined. */
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, server) ->
        listeners.forEach(listener -> listener.onPlayReady(handler, sender, server)));

    private ServerPlayConnectionEvents() {
    }

    /** sender sends a payload to the player who joined. */
    public interface Join {
        /**
         * The sender is a plain consumer here, not the loader's PacketSender.
         */
        void onPlayReady(class_3244 handler, Consumer<class_8710> sender, MinecraftServer server);
    }
}
