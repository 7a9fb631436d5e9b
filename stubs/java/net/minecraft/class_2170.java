// Stand-in for the game's command helpers, not rebuilt: tree nodes and the permission check.
package net.minecraft;

import com.mojang.brigadier.ArgumentBuilder;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Predicate;

public final class class_2170 {
    /** The game-master level. */
    public static final int field_31839 = 2;

    public static ArgumentBuilder<class_2168> method_9247(String literal) {
        return new ArgumentBuilder<>(literal, null);
    }

    public static <T> ArgumentBuilder<class_2168> method_9244(String name, ArgumentType<T> type) {
        return new ArgumentBuilder<>(name, type);
    }

    public static Predicate<class_2168> method_71774(int level) {
        return source -> source.level >= level;
    }
}
