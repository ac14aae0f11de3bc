/* Stand-in for the loader API's ServerLifecycleEvents: server starting and data packs reloaded. */
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleEvents {
    public static final Event<ServerStarting> SERVER_STARTING = new Event<>(listeners -> server ->
        listeners.forEach(listener -> listener.onServerStarting(server)));
    /**
     * Only two events exist here; the loader's class also has started, stopping and stopped
     * events.
     */
    public static final Event<EndDataPackReload> END_DATA_PACK_RELOAD = new Event<>(listeners -> (server, resources, success) ->
        listeners.forEach(listener -> listener.endDataPackReload(server, resources, success)));

    private ServerLifecycleEvents() {
    }

    public interface ServerStarting {
        void onServerStarting(MinecraftServer server);
    }

    /** resources: the game's resource manager, which the stand-in game has not (null). */
    public interface EndDataPackReload {
        void endDataPackReload(MinecraftServer server, Object resources, boolean success);
    }
}
