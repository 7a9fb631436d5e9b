// Stand-in for Brigadier's literal and argument builders: one node of a command tree.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
    final String name;
    /** null for a literal, which matches its own name. */
    final ArgumentType<?> type;
    final List<ArgumentBuilder<S>> children = new ArrayList<>();
    Command<S> command;
    Predicate<S> requirement = source -> true;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public ArgumentBuilder<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }
}
