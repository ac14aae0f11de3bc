/* Stand-in for NeoForge's ClientPlayerNetworkEvent: the client's connection events. */
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/**
 * LoggingOut carries nothing here, while NeoForge's holds the game mode, the local player and the
 * connection.
 */
public abstract class ClientPlayerNetworkEvent extends Event {
    /* Stand-in for ClientPlayerNetworkEvent.LoggingOut: the client left its server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
