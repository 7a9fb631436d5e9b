// Stand-in for the game's dedicated server, not rebuilt: starts the entrypoints, loads the overworld,
// registers the commands and runs the host's console lines (see standin.Launcher).
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_2989;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_8779;

public class MinecraftServer implements Function<String, String> {
    private final Path world;
    private final class_3324 players = new class_3324();
    private final class_2989 advancements;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final StringBuilder output = new StringBuilder();
    private class_3218 overworld;

    /** advancementsFile null takes the sample advancements. */
    public MinecraftServer(Path world, Path advancementsFile, List<String> entrypoints) throws Exception {
        this.world = world;
        try (InputStream sample = getClass().getResourceAsStream("/advancements.txt")) {
            String text = advancementsFile == null ? new String(sample.readAllBytes(), StandardCharsets.UTF_8) : Files.readString(advancementsFile);
            advancements = new class_2989(text.lines().toList());
        }
        for (String entrypoint : entrypoints) {
            ((ModInitializer) Class.forName(entrypoint, true, getClass().getClassLoader()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        method_3735();
        // Each command callback gets null for the registry access and the environment, where
        // Fabric passes the server's real command registry access and its registration
        // environment.
        CommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null, null));
    }

    protected void method_3735() {
        overworld = new class_3218(new class_26(world.resolve("data")));
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_2989 method_3851() {
        return advancements;
    }

    /**
     * Only the overworld key gives a world here; any other key, the nether and the end included,
     * gives null, whereas the game's server keeps a world for each loaded dimension.
     */
    public class_3218 method_3847(class_5321<class_1937> key) {
        return key.equals(class_1937.field_25179) ? overworld : null;
    }

    /** Runs one console line and returns what it printed; an error is printed, not thrown. */
    @Override
    public String apply(String line) {
        output.setLength(0);
        String[] words = line.trim().replaceFirst("^/", "").split("\\s+", 2);
        String[] args = words.length > 1 ? words[1].split("\\s+") : new String[0];
        try {
            switch (words[0]) {
                case "join" -> {
                    players.method_14571().add(new class_3222(args[0]));
                    // Join listeners get null for the network handler and the packet sender,
                    // unlike Fabric, which passes the joining player's handler and a sender for
                    // that connection.
                    ServerPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(null, null, this));
                }
                case "leave" -> players.method_14571().remove(player(args[0]));
                case "tick" -> {
                    for (long i = Long.parseLong(args[0]); i > 0; i--) ServerTickEvents.END_SERVER_TICK.listeners.forEach(listener -> listener.onEndTick(this));
                }
                case "look" -> look(player(args[0]));
                case "advancement" -> grant(player(args[1]), args);
                case "stop" -> overworld.method_17983().save();
                default -> {
                    boolean player = words[0].endsWith(":");
                    dispatcher.execute(player ? words[1].replaceFirst("^/", "") : String.join(" ", words), new class_2168(this, player ? 0 : 4, output));
                }
            }
        } catch (Exception exception) {
            output.append("Error: ").append(exception.getMessage()).append('\n');
        }
        return output.toString();
    }

    private class_3222 player(String name) {
        return players.method_14571().stream().filter(player -> player.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No player was found: " + name));
    }

    /** grant <name> only <id> [<criterion>] */
    private void grant(class_3222 player, String[] args) {
        class_2960 id = class_2960.method_12829(args[3]);
        class_8779 entry = id == null ? null : advancements.method_12896(id);
        if (!args[0].equals("grant") || !args[2].equals("only") || entry == null) throw new IllegalArgumentException("Unknown advancement: " + args[3]);
        List<String> criteria = args.length > 4 ? List.of(args[4]) : List.copyOf(entry.comp_1920().comp_1915().keySet());
        long granted = criteria.stream().filter(criterion -> player.method_14236().method_12878(entry, criterion)).count();
        output.append("Granted ").append(granted).append(" criteria of ").append(id).append(" to ").append(player.name).append('\n');
    }

    private void look(class_3222 player) {
        for (class_3213 bar : player.bossBars) {
            output.append("boss bar: ").append(bar.name.getString()).append(" | ").append(bar.color).append(" | ").append(Math.round(bar.percent * 100)).append("% | shown to ").append(bar.method_14092().size()).append('\n');
        }
        if (player.actionBar != null) {
            output.append("action bar: ").append(player.actionBar.getString()).append(" |").append(player.actionBar.colors(null)).append('\n');
        }
        output.append("done:");
        advancements.method_12893().stream().filter(entry -> player.method_14236().method_12882(entry).method_740()).forEach(entry -> output.append(' ').append(entry.comp_1919()));
        output.append('\n');
    }
}
