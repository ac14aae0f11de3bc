/* Stand-in for the loader API's ClientPlayConnectionEvents: the client left the game. */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;
import net.minecraft.class_634;

public final class ClientPlayConnectionEvents {
    /**
     * Only DISCONNECT exists here; the loader's class also has INIT and JOIN.
     */
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) ->
        listeners.forEach(listener -> listener.onPlayDisconnect(handler, client)));

    private ClientPlayConnectionEvents() {
    }

    public interface Disconnect {
        void onPlayDisconnect(class_634 handler, class_310 client);
    }
}
