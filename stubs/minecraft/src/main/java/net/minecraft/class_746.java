/* Stand-in for the game's LocalPlayer (class_746): the client's player, sharing the played server player's inventory. */
package net.minecraft;

public final class class_746 extends class_1657 {
    private final class_3222 serverPlayer;
    public final class_634 field_3944;

    public class_746(class_3222 serverPlayer, class_634 connection) {
        super(serverPlayer);
        this.serverPlayer = serverPlayer;
        this.field_3944 = connection;
    }

    public class_3222 serverPlayer() {
        return serverPlayer;
    }
}
