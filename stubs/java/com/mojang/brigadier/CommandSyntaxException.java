// Stand-in for Brigadier's CommandSyntaxException: a line that is unknown, incomplete, unreadable or not permitted.
package com.mojang.brigadier;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
