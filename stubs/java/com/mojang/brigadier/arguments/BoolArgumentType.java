// Stand-in for Brigadier's BoolArgumentType: true or false.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.CommandContext;
import com.mojang.brigadier.CommandSyntaxException;

public final class BoolArgumentType {
    public static ArgumentType<Boolean> bool() {
        return word -> {
            if (!word.equals("true") && !word.equals("false")) throw new CommandSyntaxException("Invalid boolean: " + word);
            return Boolean.valueOf(word);
        };
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }
}
