package dev.caldara.nekoroshop.client;

import dev.caldara.nekoroshop.Platform;

import net.minecraft.class_7225;
import net.minecraft.class_8710;

/** Platform-specific client glue. See {@link Platform}. */
public interface ClientPlatform {
    /**
     * The implementation is loaded once, when the interface is initialized.
     */
    ClientPlatform INSTANCE = Platform.load(ClientPlatform.class);

    void sendToServer(class_8710 payload);

    /** Refreshes the creative search index after the creative tab contents were rebuilt. */
    void updateCreativeSearch(class_7225.class_7874 registries);
}
