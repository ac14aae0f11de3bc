/* Stand-in for FML's FMLEnvironment: the host is an integrated game, so always the client. */
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Fixed to CLIENT, while in NeoForge it follows the side that is actually running.
     */
    public static final Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
