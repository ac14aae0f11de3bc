package dev.caldara.nekoroshop;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.logging.LogUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

/*
 * the shared /nekoro and /n roots for all the Nekoro mods, plus an
 * optional plain shortcut for each command
 */
public final class NekoroCommands {
    private NekoroCommands() {
    }

    // the plain shortcuts this mod registered itself; help offers no other root of the same name
    private static final Set<String> PLAIN = new HashSet<>();

    /**
     * called once per command; registering a root literal that already exists merges into that
     * node, so every mod's commands share one /nekoro and one /n
     */
    public static void register(CommandDispatcher<class_2168> dispatcher,
                                String mod, String name, boolean plain,
                                Function<String, LiteralArgumentBuilder<class_2168>> tree) {
        /*
         * /nekoro = everything you can use, /nekoro <mod> = that mod alone;
         * /n holds the commands of every mod directly. each registration
         * gets its own tree instance
         */
        dispatcher.register(class_2170.method_9247("nekoro")
                .executes(NekoroCommands::helpAll)
                .then(class_2170.method_9247("help").executes(NekoroCommands::helpAll))
                .then(class_2170.method_9247(mod).executes(context -> helpMod(context, mod))
                        .then(class_2170.method_9247("help").executes(context -> helpMod(context, mod)))
                        .then(tree.apply(name))));
        // the same tree again, straight under /n without the mod level
        dispatcher.register(class_2170.method_9247("n")
                .executes(NekoroCommands::helpAll)
                .then(class_2170.method_9247("help").executes(NekoroCommands::helpAll))
                .then(tree.apply(name)));
        // without plain, the command exists only under /nekoro and /n
        if (!plain) {
            return;
        }
        // only take the plain name if no other mod has it
        if (dispatcher.getRoot().getChild(name) == null) {
            dispatcher.register(tree.apply(name));
            PLAIN.add(name);
        } else {
            LogUtils.getLogger().warn("Another mod already has /{}; use /n {} or /nekoro {} {} instead",
                    name, name, mod, name);
        }
    }

    // everything this player can use, grouped by mod
    private static int helpAll(CommandContext<class_2168> context) {
        // looked up at run time, so the list covers every mod registered by then, not only this
        // one
        CommandDispatcher<class_2168> dispatcher =
                context.getSource().method_9211().method_3734().method_9235();
        CommandNode<class_2168> nekoro = dispatcher.getRoot().getChild("nekoro");
        class_5250 out = class_2561.method_43470("Commands of the Nekoro mods:")
                .method_27692(class_124.field_1065);
        int count = 0;
        for (CommandNode<class_2168> mod : nekoro.getChildren()) {
            // the children of /nekoro are mod nodes, apart from this help literal
            if (mod.getName().equals("help")) {
                continue;
            }
            count += append(out, dispatcher, mod, context.getSource(), true);
        }
        if (count == 0) {
            out.method_10852(class_2561.method_43470("\nNone you can use.")
                    .method_27692(class_124.field_1080));
        }
        context.getSource().method_9226(() -> out, false);
        // the number of listed commands is the command result, 0 when none
        return count;
    }

    // one mod alone
    private static int helpMod(CommandContext<class_2168> context, String mod) {
        CommandDispatcher<class_2168> dispatcher =
                context.getSource().method_9211().method_3734().method_9235();
        class_5250 out = class_2561.method_43470("Commands of Nekoro " + mod + ", also as /nekoro "
                        + mod + " <command>:")
                .method_27692(class_124.field_1065);
        int count = append(out, dispatcher,
                dispatcher.getRoot().getChild("nekoro").getChild(mod),
                context.getSource(), false);
        if (count == 0) {
            out.method_10852(class_2561.method_43470("\nNone you can use.")
                    .method_27692(class_124.field_1080));
        }
        context.getSource().method_9226(() -> out, false);
        return count;
    }

    // one mod's commands onto out as /n lines, with the plain shortcut
    // next to it when this player can use it; returns how many
    private static int append(class_5250 out, CommandDispatcher<class_2168> dispatcher,
                              CommandNode<class_2168> mod, class_2168 source, boolean header) {
        // smart usage leaves out nodes this source cannot use, so the list differs per player
        Map<CommandNode<class_2168>, String> usage = dispatcher.getSmartUsage(mod, source);
        int count = 0;
        for (Map.Entry<CommandNode<class_2168>, String> e : usage.entrySet()) {
            String name = e.getKey().getName();
            if (name.equals("help")) {
                continue;
            }
            // the header goes only before the first listed command, so a mod with nothing usable
            // adds no line at all
            if (count++ == 0 && header) {
                out.method_10852(class_2561.method_43470("\n" + mod.getName() + ", also as /nekoro "
                                + mod.getName() + " <command>:")
                        .method_27692(class_124.field_1054));
            }
            String line = e.getValue();
            // a usage can come wrapped in brackets when the mod node itself runs; "[shop]" becomes
            // "shop"
            if (line.startsWith("[" + name + "]")) {
                line = name + line.substring(name.length() + 2);
            }
            out.method_10852(class_2561.method_43470("\n  /n " + line)
                    .method_27692(class_124.field_1068));
            // the shortcut is shown only when this mod registered that root command and this
            // source may run it
            CommandNode<class_2168> plain = dispatcher.getRoot().getChild(name);
            if (plain != null && PLAIN.contains(name) && plain.canUse(source)) {
                out.method_10852(class_2561.method_43470("  or /" + name).method_27692(class_124.field_1080));
            }
        }
        return count;
    }
}
