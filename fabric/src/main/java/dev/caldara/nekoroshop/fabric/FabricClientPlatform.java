/*
 * Fabric implementation of ClientPlatform: outgoing payloads go through Fabric's client
 * networking, and updateCreativeSearch passes the registries and a snapshot of the item list to
 * the object returned by the current connection's method_60347.
 */
package dev.caldara.nekoroshop.fabric;

import dev.caldara.nekoroshop.client.ClientPlatform;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1124;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_7225;
import net.minecraft.class_7706;
import net.minecraft.class_8710;

public final class FabricClientPlatform implements ClientPlatform {
  @Override
  public void sendToServer(class_8710 payload) {
    ClientPlayNetworking.send(payload);
  }

  @Override
  public void updateCreativeSearch(class_7225.class_7874 registries) {
    class_634 connection = class_310.method_1551().method_1562();
    // When method_1562 returns null there is no connection to update, so the call does nothing.
    if (connection == null) {
      return;
    }
    class_1124 search = connection.method_60347();
    // List.copyOf takes one immutable snapshot, so both calls below receive the same items; it
    // throws if any element is null.
    List<class_1799> items = List.copyOf(class_7706.method_47344().method_47313());
    search.method_60357(registries, items);
    search.method_60355(items);
  }
}
