// Stand-in for Brigadier's CommandDispatcher: holds the registered trees and runs one line against them.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /** Walks the tree word by word: a literal of that name first, else an argument that reads the word. */
    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S> node = root;
        for (String word : line.trim().split("\\s+")) {
            ArgumentBuilder<S> next = null;
            for (ArgumentBuilder<S> child : node.children) {
                if (child.requirement.test(source) && child.type == null && child.name.equals(word)) next = child;
            }
            for (ArgumentBuilder<S> child : node.children) {
                if (next == null && child.requirement.test(source) && child.type != null) {
                    arguments.put(child.name, child.type.parse(word));
                    next = child;
                }
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line.trim());
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line.trim());
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
