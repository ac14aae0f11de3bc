/* Stand-in for the game's CommandSourceStack (class_2168): a player running a command. */
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) {
        this.player = player;
    }

    public boolean method_9259(int level) {
        return player.method_5687(level);
    }

    public MinecraftServer method_9211() {
        return player.field_13995;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        return player;
    }

    public class_1657 method_9228() {
        return player;
    }

    // the player gets the message; when broadcast, the other operators online see it too
    public void method_9226(Supplier<class_2561> message, boolean broadcast) {
        class_2561 text = message.get();
        player.method_43496(text);
        if (broadcast) {
            for (class_3222 op : player.field_13995.method_3760().method_14571()) {
                // Admins are picked by permission level 2 and get plain text, while Minecraft
                // checks the op list and the sendCommandFeedback game rule.
                if (op != player && op.method_5687(2)) {
                    op.method_43496(class_2561.method_43470("[" + player.method_7334().getName() + ": "
                            + text.getString() + "]"));
                }
            }
        }
    }

    public void method_9213(class_2561 message) {
        player.method_43496(message);
    }
}
