/* Stand-in for NeoForge's IPayloadContext: the receiving side of a payload. */
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /**
     * Returns void in this stub, whereas NeoForge's enqueueWork returns a CompletableFuture.
     */
    void enqueueWork(Runnable task);

    Player player();
}
