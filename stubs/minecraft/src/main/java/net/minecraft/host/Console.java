/* The host console: runs the integrated server and reads one console line at a time from standard input. */
package net.minecraft.host;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class Console {
    public static PrintStream out = System.out;
    private static final Map<String, Consumer<String>> WORDS = new HashMap<>();
    private static final Map<String, Integer> KEYS = Map.of("ESCAPE", GLFW.GLFW_KEY_ESCAPE,
            "ENTER", GLFW.GLFW_KEY_ENTER, "TAB", GLFW.GLFW_KEY_TAB, "BACKSPACE", GLFW.GLFW_KEY_BACKSPACE);
    private static MinecraftServer server;
    private static double mouseX = -1;
    private static double mouseY = -1;

    private Console() {
    }

    public static void print(String line) {
        out.println(line);
    }

    public static void register(String word, Consumer<String> handler) {
        WORDS.put(word, handler);
    }

    public static MinecraftServer server() {
        return server;
    }

    public static void run(Path gameDir, InputStream in) {
        server = new MinecraftServer(gameDir);
        GameHooks.ALL.forEach(hooks -> hooks.serverStarting(server));
        server.buildCommands();
        class_310 client = class_310.method_1551();
        class_437 shown = client.field_1755;
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            for (String line = reader.readLine(); line != null && !line.trim().equals("stop"); line = reader.readLine()) {
                if (line.isBlank()) {
                    continue;
                }
                try {
                    handle(line.trim());
                } catch (ArrayIndexOutOfBoundsException e) {
                    print("error: missing argument");
                } catch (RuntimeException e) {
                    print("error: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
                }
                client.method_1574();
                server.tick();
                if (client.field_1755 != shown) {
                    shown = client.field_1755;
                    print(shown == null ? "screen: none"
                            : "screen: " + shown.getClass().getSimpleName() + " \"" + shown.method_25440().getString() + "\"");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List.copyOf(server.method_3760().method_14571()).forEach(Console::leave);
        server.save();
    }

    private static void handle(String line) {
        if (line.startsWith("/")) {
            server.method_3734().method_44252(new class_2168(player()), line);
            return;
        }
        int space = line.indexOf(' ');
        String word = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1).trim();
        String[] args = rest.isEmpty() ? new String[0] : rest.split("\\s+");
        switch (word) {
            case "join" -> join(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 0);
            case "leave" -> {
                class_3222 player = server.method_3760().method_14566(args[0]);
                if (player == null) {
                    throw new IllegalArgumentException(args[0] + " is not online");
                }
                leave(player);
            }
            case "give" -> give(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 1);
            case "inv" -> inventory();
            case "use" -> use(args[0]);
            case "useblock" -> useBlock(args[0]);
            case "screen" -> {
                class_332 graphics = new class_332();
                if (args.length > 1) {
                    mouseX = Integer.parseInt(args[0]);
                    mouseY = Integer.parseInt(args[1]);
                }
                screen().method_25394(graphics, args.length > 1 ? (int) mouseX : -1, args.length > 1 ? (int) mouseY : -1, 0);
                graphics.drawn().forEach(Console::print);
            }
            // a drag presses where the mouse is and moves to X Y with the button held; both release at X Y
            case "click", "drag" -> {
                double x = Double.parseDouble(args[0]);
                double y = Double.parseDouble(args[1]);
                int button = args.length > 2 ? Integer.parseInt(args[2]) : 0;
                if (word.equals("drag")) {
                    screen().method_25402(mouseX, mouseY, button);
                    screen().method_25403(x, y, button, x - mouseX, y - mouseY);
                } else {
                    screen().method_25402(x, y, button);
                }
                screen().method_25406(x, y, button);
                mouseX = x;
                mouseY = y;
            }
            case "scroll" -> {
                mouseX = Double.parseDouble(args[0]);
                mouseY = Double.parseDouble(args[1]);
                screen().method_25401(mouseX, mouseY, 0, Double.parseDouble(args[2]));
            }
            case "key" -> screen().method_25404(KEYS.containsKey(args[0]) ? KEYS.get(args[0]) : Integer.parseInt(args[0]), 0, 0);
            case "type" -> rest.chars().forEach(c -> screen().method_25400((char) c, 0));
            case "reload" -> {
                server.bindItemTags();
                server.buildCommands();
                GameHooks.ALL.forEach(hooks -> hooks.dataPacksReloaded(server));
            }
            default -> {
                if (!WORDS.containsKey(word)) {
                    throw new IllegalArgumentException("unknown console command " + word);
                }
                WORDS.get(word).accept(rest);
            }
        }
    }

    private static class_3222 player() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) {
            throw new IllegalStateException("no player; join first");
        }
        return client.field_1724.serverPlayer();
    }

    private static class_437 screen() {
        class_437 screen = class_310.method_1551().field_1755;
        if (screen == null) {
            throw new IllegalStateException("no screen");
        }
        return screen;
    }

    private static <T> T lookup(class_2378<T> registry, String id, String kind) {
        T value = registry.method_10223(class_2960.method_60654(id));
        if (value == null) {
            throw new IllegalArgumentException("unknown " + kind + " " + id);
        }
        return value;
    }

    // offline-mode UUID from the name; the client leaves the player it plays, then plays this one before the
    // join hooks run (they may send payloads), also for a player already online
    private static void join(String name, int level) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = server.method_3760().method_14602(id);
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) {
            client.disconnect();
        }
        if (player == null) {
            player = new class_3222(server, new GameProfile(id, name), level);
            server.method_3760().method_14571().add(player);
        }
        client.play(player);
        for (GameHooks hooks : GameHooks.ALL) {
            hooks.playerJoined(player);
        }
    }

    private static void leave(class_3222 player) {
        GameHooks.ALL.forEach(hooks -> hooks.playerLeft(player));
        player.method_7346();
        server.method_3760().method_14571().remove(player);
        if (player.played()) {
            class_310.method_1551().disconnect();
        }
    }

    // in chunks of at most a stack; what does not fit drops
    private static void give(String id, int count) {
        class_1792 item = lookup(class_7923.field_41178, id, "item");
        class_3222 player = player();
        for (int left = count; left > 0; ) {
            class_1799 stack = new class_1799(item, Math.min(left, player.method_31548().method_58350(new class_1799(item))));
            left -= stack.method_7947();
            player.method_31548().method_7394(stack);
            player.method_7328(stack, false);
        }
        player.method_31548().method_5431();
    }

    private static void inventory() {
        class_1661 inventory = player().method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (!stack.method_7960()) {
                String patch = stack.method_57380().toString();
                print(i + " " + class_7923.field_41178.method_10221(stack.method_7909()) + " " + stack.method_7947()
                        + (stack.method_57380().method_57848() ? "" : " " + patch));
            }
        }
    }

    // the item goes to the main hand: selected from the hotbar, swapped in from the rest, or a new one
    private static void use(String id) {
        class_1792 item = lookup(class_7923.field_41178, id, "item");
        class_3222 player = player();
        class_1661 inventory = player.method_31548();
        if (player.method_5998(class_1268.field_5808).method_7909() != item) {
            int at = 0;
            while (at < 36 && inventory.field_7547.get(at).method_7909() != item) {
                at++;
            }
            if (at < 9) {
                inventory.field_7545 = at;
            } else {
                class_1799 held = player.method_5998(class_1268.field_5808);
                player.method_6122(class_1268.field_5808, at < 36 ? inventory.field_7547.get(at) : new class_1799(item));
                if (at < 36) {
                    inventory.field_7547.set(at, held);
                } else {
                    inventory.method_7394(held);
                    player.method_7328(held, false);
                }
            }
        }
        item.method_7836(player.method_37908(), player, class_1268.field_5808);
    }

    // the block stands next to the player, then the player uses it
    private static void useBlock(String id) {
        class_2248 block = lookup(class_7923.field_41175, id, "block");
        class_3222 player = player();
        class_2338 pos = new class_2338((int) Math.floor(player.method_23317()) + 1, (int) Math.floor(player.method_23318()),
                (int) Math.floor(player.method_23321()));
        class_2680 state = block.method_9564();
        player.method_37908().method_8652(pos, state, 3);
        state.useWithoutItem(player.method_37908(), player, new class_3965(pos));
    }
}
