/*
 * Fabric's Platform provider: the config folder and loaded-mod checks ask FabricLoader, and
 * payloads to a player go through ServerPlayNetworking.send. It keeps no state of its own.
 */
package dev.caldara.nekoroshop.fabric;

import dev.caldara.nekoroshop.Platform;

import java.nio.file.Path;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class FabricPlatform implements Platform {
  @Override
  public Path configDir() {
    return FabricLoader.getInstance().getConfigDir();
  }

  @Override
  public boolean isModLoaded(String id) {
    return FabricLoader.getInstance().isModLoaded(id);
  }

  @Override
  public void sendToPlayer(class_3222 player, class_8710 payload) {
    ServerPlayNetworking.send(player, payload);
  }
}
