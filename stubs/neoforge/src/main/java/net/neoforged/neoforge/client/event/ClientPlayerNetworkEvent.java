package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

/* Stand-in for NeoForge's ClientPlayerNetworkEvent: the client's connection events. */
public abstract class ClientPlayerNetworkEvent extends Event {
    /* Stand-in for ClientPlayerNetworkEvent.LoggingOut: the client left its server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
