/* Stand-in for the loader API's CommandRegistrationCallback: commands are being built. */
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2168;
import net.minecraft.class_7225;

public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) ->
        listeners.forEach(listener -> listener.register(dispatcher, registryAccess, environment)));

    /**
     * Only INTEGRATED exists here; the loader's Environment also has ALL and DEDICATED.
     */
    void register(CommandDispatcher<class_2168> dispatcher, class_7225.class_7874 registryAccess, Environment environment);

    /** Which kind of server builds the commands; the host runs an integrated one. */
    enum Environment { INTEGRATED }
}
