/* Stand-in for the game's EntityArgument (class_2186), for players: a name, @s, @p or @a. */
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class class_2186 implements ArgumentType<class_2186.Selector> {
    private final boolean single;

    private class_2186(boolean single) {
        this.single = single;
    }

    public static class_2186 method_9305() {
        return new class_2186(true);
    }

    public static class_2186 method_9308() {
        return new class_2186(false);
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, Selector.class).find(context.getSource()).get(0);
    }

    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        return context.getArgument(name, Selector.class).find(context.getSource());
    }

    @Override
    public Selector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String word = reader.readWord();
        // Only @s, @p and @a are known, and there are no bracketed options, whereas Minecraft also
        // takes @e, @r and options.
        if (word.startsWith("@")) {
            if (!List.of("@s", "@p", "@a").contains(word)) {
                throw reader.error("Unknown selector type '" + word + "'", start);
            }
            if (single && word.equals("@a")) {
                throw reader.error("Only one player is allowed, but the provided selector allows more than one", start);
            }
        } else if (word.isEmpty() || word.length() > 16) {
            throw reader.error("Invalid name or UUID", start);
        }
        return new Selector(word);
    }

    // what was typed; resolved against the players online when the command runs
    public record Selector(String text) {
        List<class_3222> find(class_2168 source) throws CommandSyntaxException {
            class_3324 list = source.method_9211().method_3760();
            List<class_3222> found = new ArrayList<>();
            if (!text.startsWith("@")) {
                class_3222 player = list.method_14566(text);
                if (player != null) {
                    found.add(player);
                }
            } else if (!source.method_9259(2)) {
                throw new CommandSyntaxException("Selector not allowed");
            } else if (text.equals("@s")) {
                found.add(source.method_9207());
            } else {
                class_1657 self = source.method_9228();
                found.addAll(list.method_14571());
                if (text.equals("@p")) {
                    found.sort(Comparator.comparingDouble(
                            p -> p.method_5649(self.method_23317(), self.method_23318(), self.method_23321())));
                    found.subList(Math.min(1, found.size()), found.size()).clear();
                }
            }
            if (found.isEmpty()) {
                throw new CommandSyntaxException("No player was found");
            }
            return found;
        }
    }
}
