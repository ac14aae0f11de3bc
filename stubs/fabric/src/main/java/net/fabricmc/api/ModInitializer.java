/* Stand-in for the loader's ModInitializer: a "main" entry point. */
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
