/* Stand-in for brigadier's CommandDispatcher: the command tree, parsing and running typed lines, usage. */
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class CommandDispatcher<S> {
    private static final String UNKNOWN = "Unknown or incomplete command, see below for error";
    private final CommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    // a root literal that already exists is merged into
    public void register(LiteralArgumentBuilder<S> command) {
        // Returns nothing here, where brigadier's register returns the built node.
        root.addChild(command.build());
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = walk(root, reader, source, arguments);
        if (node.getCommand() == null) {
            throw reader.error(UNKNOWN, reader.getCursor());
        }
        // Only the final node's command runs; walk follows no redirects or forks.
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    // follows the line down the tree from node; a matching literal is preferred over arguments
    private CommandNode<S> walk(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        if (!reader.canRead()) {
            return node;
        }
        int start = reader.getCursor();
        String word = reader.readWord();
        reader.setCursor(start);
        List<CommandNode<S>> candidates = new ArrayList<>();
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode) {
            candidates.add(literal);
        } else {
            node.getChildren().stream().filter(c -> !(c instanceof LiteralCommandNode)).forEach(candidates::add);
        }
        candidates.removeIf(c -> !c.canUse(source));
        List<CommandSyntaxException> errors = new ArrayList<>();
        // The first candidate that parses wins here; brigadier parses all of them and keeps the
        // best.
        for (CommandNode<S> child : candidates) {
            reader.setCursor(start);
            Map<String, Object> parsed = new HashMap<>(arguments);
            try {
                child.parse(reader, parsed);
                if (reader.canRead()) {
                    if (reader.peek() != ' ') {
                        throw reader.error("Expected whitespace to end one argument, but found trailing data",
                                reader.getCursor());
                    }
                    reader.skip();
                }
                CommandNode<S> end = walk(child, reader, source, parsed);
                arguments.putAll(parsed);
                return end;
            } catch (CommandSyntaxException e) {
                errors.add(e);
            }
        }
        reader.setCursor(start);
        if (errors.size() == 1) {
            throw errors.get(0);
        }
        throw reader.error(node == root ? UNKNOWN : "Incorrect argument for command", start);
    }

    // usage of each child the source can use; children of a node that runs by itself are optional
    public Map<CommandNode<S>, String> getSmartUsage(CommandNode<S> node, S source) {
        Map<CommandNode<S>, String> result = new LinkedHashMap<>();
        for (CommandNode<S> child : node.getChildren()) {
            String usage = usage(child, source, node.getCommand() != null, false);
            if (usage != null) {
                result.put(child, usage);
            }
        }
        return result;
    }

    private String usage(CommandNode<S> node, S source, boolean optional, boolean deep) {
        if (!node.canUse(source)) {
            return null;
        }
        String self = optional ? "[" + node.getUsageText() + "]" : node.getUsageText();
        List<CommandNode<S>> children = node.getChildren().stream().filter(c -> c.canUse(source)).toList();
        if (deep || children.isEmpty()) {
            return self;
        }
        boolean childOptional = node.getCommand() != null;
        if (children.size() == 1) {
            return self + " " + usage(children.get(0), source, childOptional, childOptional);
        }
        Set<String> shown = new LinkedHashSet<>();
        for (CommandNode<S> child : children) {
            shown.add(usage(child, source, childOptional, true));
        }
        if (shown.size() == 1) {
            return self + " " + shown.iterator().next();
        }
        String alternatives = children.stream().map(CommandNode::getUsageText).collect(Collectors.joining("|"));
        return self + " " + (childOptional ? "[" + alternatives + "]" : "(" + alternatives + ")");
    }
}
