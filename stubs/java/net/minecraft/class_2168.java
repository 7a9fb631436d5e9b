// Stand-in for the game's command source, not rebuilt: the console (level 4) or a player (level 0),
// whose feedback and errors go to the console's output.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    final int level;
    private final StringBuilder output;

    public class_2168(MinecraftServer server, int level, StringBuilder output) {
        this.server = server;
        this.level = level;
        this.output = output;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.append(feedback.get().getString()).append('\n');
    }

    public void method_9213(class_2561 error) {
        output.append(error.getString()).append('\n');
    }
}
