// Stand-in for Mojang's Brigadier (not served here): holds the command tree, parses input and runs it.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private final Node<S> root = new Node<>("", null, s -> true, null);

    /** A second tree under the same literal merges into the first. */
    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandSyntaxException[] error = {null};
        Match<S> m = walk(root, input, 0, source, new HashMap<>(), error);
        if (m != null && m.node().command != null) return m.node().command.run(new CommandContext<>(source, m.args()));
        if (m == null && error[0] != null) throw error[0];
        // Past a known root the rest is an incorrect argument; an unknown root or a cut-off command is incomplete.
        Node<S> first = root.children.get(input.split(" ", 2)[0]);
        boolean known = m == null && first != null && first.requirement.test(source);
        throw new CommandSyntaxException(known ? "Incorrect argument for command" : "Unknown or incomplete command");
    }

    private record Match<S>(Node<S> node, Map<String, Object> args) {}

    /** The node below node that consumes the input from pos to its end (one with a command first), or null. */
    private Match<S> walk(Node<S> node, String in, int pos, S src, Map<String, Object> args, CommandSyntaxException[] error) {
        int sp = in.indexOf(' ', pos);
        String word = in.substring(pos, sp < 0 ? in.length() : sp);
        Node<S> literal = node.children.get(word);
        List<Node<S>> candidates = literal != null && literal.type == null ? List.of(literal)
                : node.children.values().stream().filter(c -> c.type != null).toList();
        Match<S> found = null;
        for (Node<S> c : candidates) {
            if (!c.requirement.test(src)) continue;
            String token = c.type != null && c.type.greedy() ? in.substring(pos) : word;
            Map<String, Object> a = new HashMap<>(args);
            try {
                if (c.type != null) a.put(c.name, c.type.parse(token));
            } catch (CommandSyntaxException e) {
                error[0] = e;
                continue;
            }
            int end = pos + token.length();
            Match<S> m = end == in.length() ? new Match<>(c, a) : end + 1 < in.length() ? walk(c, in, end + 1, src, a, error) : null;
            if (m != null && (found == null || found.node().command == null)) found = m;
        }
        return found;
    }

    /** One literal (type null) or argument node of the tree. */
    public static final class Node<S> {
        private final String name;
        private final ArgumentType<?> type;
        private final Predicate<S> requirement;
        private Command<S> command;
        private final Map<String, Node<S>> children = new LinkedHashMap<>();

        public Node(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command) {
            this.name = name;
            this.type = type;
            this.requirement = requirement;
            this.command = command;
        }

        public void addChild(Node<S> child) {
            Node<S> old = children.putIfAbsent(child.name, child);
            if (old == null) return;
            if (child.command != null) old.command = child.command;
            child.children.values().forEach(old::addChild);
        }
    }
}
