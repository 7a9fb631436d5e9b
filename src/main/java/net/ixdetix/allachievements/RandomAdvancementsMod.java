/*
 * Runs a challenge in which players must earn a shuffled list of advancements one after another,
 * with progress kept in AllAchievementsState. The list holds minecraft namespace entries whose
 * comp_1913 value is present. mayGrant answers whether a given advancement may be granted now.
 * Once a player has finished the current target, afterGrant grants it to every online player and
 * moves index forward. Each server tick counts the timer up while the run is unpaused and
 * unfinished, then updateHud redraws a shared boss bar naming the target and sends each player a
 * color-gradient timer line. The /ra commands restart, pause, skip, report, set the timer and
 * change the colors.
 */
package net.ixdetix.allachievements;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1259;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_8779;
import net.minecraft.server.MinecraftServer;

public class RandomAdvancementsMod implements ModInitializer {
    public static final String MOD_ID = "allachievements";
    /**
     * Last server seen by any event or command. While it is null, mayGrant allows everything and
     * afterGrant and updateHud do nothing.
     */
    private static MinecraftServer server;
    /**
     * Shared boss bar, built on the first updateHud that has a known server and reused for all
     * players afterwards.
     */
    private static class_3213 bar;
    /**
     * Set only while afterGrant hands the current advancement to everyone, so those grants pass
     * mayGrant and do not re-enter afterGrant's advance step.
     */
    private static boolean advancing = false;

    @Override
    public void onInitialize() {
        // A join redraws the HUD at once so the new player is added to the boss bar; init(false)
        // also builds the order if none exists yet.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, srv) -> {
            server = srv;
            init(false);
            updateHud();
        });

        ServerTickEvents.END_SERVER_TICK.register(srv -> {
            server = srv;
            AllAchievementsState state = init(false);
            // The timer runs only while unpaused and while targets remain, so after the last
            // target it stays at the finishing time.
            if (!state.paused && state.index < state.order.size()) {
                state.ticks++;
                state.method_80();
            }
            // Redrawing on every tick also keeps the boss bar's player list in step with who is
            // online.
            updateHud();
        });

        // Each command first stores the source's server, because init, mayGrant and updateHud all
        // read the static field.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("ra")
                        .requires(class_2170.method_71774(class_2170.field_31839))
                        .then(class_2170.method_9247("start").executes(ctx -> {
                            server = ctx.getSource().method_9211();
                            // init(true) reshuffles the order, zeroes index, timer and pause, and
                            // revokes the listed advancements from online players; the color
                            // settings are kept.
                            init(true);
                            updateHud();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Random Advancements neu gestartet."), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("pause").then(class_2170.method_9244("value", BoolArgumentType.bool()).executes(ctx -> {
                            server = ctx.getSource().method_9211();
                            AllAchievementsState state = init(false);
                            state.paused = BoolArgumentType.getBool(ctx, "value");
                            state.method_80();
                            updateHud();
                            return 1;
                        })))
                        .then(class_2170.method_9247("skip").executes(ctx -> {
                            server = ctx.getSource().method_9211();
                            AllAchievementsState state = init(false);
                            // This command never moves index beyond order's size, so a finished
                            // run stays finished.
                            if (state.index < state.order.size()) {
                                state.index++;
                                state.method_80();
                            }
                            updateHud();
                            return 1;
                        }))
                        .then(class_2170.method_9247("status").executes(ctx -> {
                            server = ctx.getSource().method_9211();
                            AllAchievementsState state = init(false);
                            // The position is 1-based and capped by getShownIndex, so a finished
                            // run of 10 reads 10/10 rather than 11/10.
                            ctx.getSource().method_9226(() -> class_2561.method_43470("Stand: " + getShownIndex(state) + "/" + state.order.size() + ", Timer: " + formatTime(state.ticks) + ", pausiert: " + state.paused), false);
                            return 1;
                        }))
                        .then(class_2170.method_9247("timer")
                                .then(class_2170.method_9247("seconds").then(class_2170.method_9244("seconds", LongArgumentType.longArg(0)).executes(ctx -> {
                                    server = ctx.getSource().method_9211();
                                    AllAchievementsState state = init(false);
                                    // Twenty ticks per second, matching formatTime; /ra timer
                                    // seconds 90 stores 1800 ticks.
                                    state.ticks = LongArgumentType.getLong(ctx, "seconds") * 20;
                                    state.method_80();
                                    updateHud();
                                    return 1;
                                })))
                                .then(class_2170.method_9247("hms").then(class_2170.method_9244("hours", LongArgumentType.longArg(0)).then(class_2170.method_9244("minutes", LongArgumentType.longArg(0)).then(class_2170.method_9244("seconds", LongArgumentType.longArg(0)).executes(ctx -> {
                                    server = ctx.getSource().method_9211();
                                    // E.g. hours 1, minutes 2, seconds 3 gives 3723 seconds and
                                    // 74460 ticks, which formatTime shows as 1h 2m 3s.
                                    long total = LongArgumentType.getLong(ctx, "hours") * 3600L + LongArgumentType.getLong(ctx, "minutes") * 60L + LongArgumentType.getLong(ctx, "seconds");
                                    AllAchievementsState state = init(false);
                                    state.ticks = total * 20L;
                                    state.method_80();
                                    updateHud();
                                    return 1;
                                })))))
                                .then(class_2170.method_9247("full").then(class_2170.method_9244("years", LongArgumentType.longArg(0)).then(class_2170.method_9244("months", LongArgumentType.longArg(0)).then(class_2170.method_9244("weeks", LongArgumentType.longArg(0)).then(class_2170.method_9244("days", LongArgumentType.longArg(0)).then(class_2170.method_9244("hours", LongArgumentType.longArg(0)).then(class_2170.method_9244("minutes", LongArgumentType.longArg(0)).then(class_2170.method_9244("seconds", LongArgumentType.longArg(0)).executes(ctx -> {
                                    server = ctx.getSource().method_9211();
                                    // A month counts as 30 days and a year as 365, the same units
                                    // formatTime uses. The arguments have only a lower bound, so
                                    // very large values wrap around in long arithmetic.
                                    long seconds = LongArgumentType.getLong(ctx, "seconds")
                                            + LongArgumentType.getLong(ctx, "minutes") * 60
                                            + LongArgumentType.getLong(ctx, "hours") * 3600
                                            + LongArgumentType.getLong(ctx, "days") * 86400
                                            + LongArgumentType.getLong(ctx, "weeks") * 604800
                                            + LongArgumentType.getLong(ctx, "months") * 2592000
                                            + LongArgumentType.getLong(ctx, "years") * 31536000;
                                    AllAchievementsState state = init(false);
                                    state.ticks = seconds * 20L;
                                    state.method_80();
                                    updateHud();
                                    return 1;
                                }))))))))))
                        .then(class_2170.method_9247("color").then(class_2170.method_9247("timer").then(class_2170.method_9244("startHex", StringArgumentType.word()).then(class_2170.method_9244("endHex", StringArgumentType.word()).executes(ctx -> {
                            server = ctx.getSource().method_9211();
                            // Both colors are parsed before the state is touched, so a bad value
                            // leaves the stored colors unchanged. NumberFormatException from
                            // parseInt is an IllegalArgumentException and lands in the same catch.
                            try {
                                int start = parseHexColor(StringArgumentType.getString(ctx, "startHex"));
                                int end = parseHexColor(StringArgumentType.getString(ctx, "endHex"));
                                AllAchievementsState state = init(false);
                                state.timerStartColor = start;
                                state.timerEndColor = end;
                                state.method_80();
                                updateHud();
                                return 1;
                            } catch (IllegalArgumentException exception) {
                                ctx.getSource().method_9213(class_2561.method_43470("Nutze z.B. /ra color timer 1eff4d b6ff5c"));
                                return 0;
                            }
                        })))).then(class_2170.method_9247("bossbar").then(class_2170.method_9244("color", StringArgumentType.word()).executes(ctx -> {
                            server = ctx.getSource().method_9211();
                            // Stored upper-cased so the saved name matches one of the
                            // parseBossBarColor cases exactly.
                            String color = StringArgumentType.getString(ctx, "color").toUpperCase();
                            if (parseBossBarColor(color) == null) {
                                ctx.getSource().method_9213(class_2561.method_43470("Farben: pink, blue, red, green, yellow, purple, white"));
                                return 0;
                            }
                            AllAchievementsState state = init(false);
                            state.bossBarColor = color;
                            state.method_80();
                            updateHud();
                            return 1;
                        }))))
        ));
    }

    /**
     * Returns true when no server is known yet or while advancing is set, and false while paused
     * or finished. Otherwise it returns true only when the advancement's comp_1919 id string
     * equals the entry of order at index.
     */
    public static boolean mayGrant(class_3222 player, class_8779 advancement) {
        if (server == null) return true;
        if (advancing) return true;
        AllAchievementsState state = init(false);
        if (state.paused || state.index >= state.order.size()) return false;
        return advancement.comp_1919().toString().equals(state.order.get(state.index));
    }

    /**
     * Advances only for the current target, and only once method_740 on the player's progress for
     * it is true. In any other case the run stays on this entry.
     */
    public static void afterGrant(class_3222 player, class_8779 advancement) {
        if (server == null || advancing) return;
        AllAchievementsState state = init(false);
        if (state.index >= state.order.size()) return;
        if (!advancement.comp_1919().toString().equals(state.order.get(state.index))) return;
        if (!player.method_14236().method_12882(advancement).method_740()) return;
        // The flag wraps the mass grant so that grants to the other players are not refused by
        // mayGrant and do not recurse into this advance step.
        advancing = true;
        grantCurrentToEveryone(advancement);
        // index moves forward only after everyone holds the target. The state is then marked
        // through method_80, and the HUD shows the next entry.
        state.index++;
        state.method_80();
        advancing = false;
        updateHud();
    }

    /**
     * Returns the stored state and rebuilds the order when a reset is asked for or the order is
     * empty. The empty case covers fresh data, and it repeats on every call if no advancement
     * passes the filter.
     */
    private static AllAchievementsState init(boolean reset) {
        AllAchievementsState state = AllAchievementsState.get(server);
        if (reset || state.order.isEmpty()) {
            List<class_2960> order = vanillaVisibleAdvancements();
            // Seeded from System.nanoTime, so each rebuild gives a different order; the sorted
            // input only fixes the sequence that the shuffle starts from.
            Collections.shuffle(order, new Random(System.nanoTime()));
            state.order.clear();
            for (class_2960 id : order) state.order.add(id.toString());
            state.index = 0;
            state.ticks = 0;
            state.paused = false;
            state.method_80();
            // Progress is revoked only on an explicit restart, not when an empty order is built
            // for the first time.
            if (reset) {
                for (class_3222 player : server.method_3760().method_14571()) revokeVisibleVanilla(player);
            }
        }
        return state;
    }

    /**
     * Grants each criterion key of the advancement to every online player, one criterion at a
     * time, via method_12878.
     */
    private static void grantCurrentToEveryone(class_8779 advancement) {
        for (class_3222 player : server.method_3760().method_14571()) {
            for (String criterion : advancement.comp_1920().comp_1915().keySet()) {
                player.method_14236().method_12878(advancement, criterion);
            }
        }
    }

    /**
     * Collects the ids in the minecraft namespace whose comp_1913 value is present. Sorting by
     * string makes the result independent of the order in which the server's collection yields
     * entries.
     */
    private static List<class_2960> vanillaVisibleAdvancements() {
        List<class_2960> ids = new ArrayList<>();
        for (class_8779 entry : server.method_3851().method_12893()) {
            class_2960 id = entry.comp_1919();
            if (!id.method_12836().equals("minecraft")) continue;
            if (entry.comp_1920().comp_1913().isEmpty()) continue;
            ids.add(id);
        }
        ids.sort(Comparator.comparing(class_2960::toString));
        return ids;
    }

    /**
     * Revokes every criterion of each listed advancement; ids that method_12896 no longer resolves
     * are skipped.
     */
    private static void revokeVisibleVanilla(class_3222 player) {
        for (class_2960 id : vanillaVisibleAdvancements()) {
            class_8779 entry = server.method_3851().method_12896(id);
            if (entry == null) continue;
            for (String criterion : entry.comp_1920().comp_1915().keySet()) {
                player.method_14236().method_12883(entry, criterion);
            }
        }
    }

    /**
     * Rebuilds the boss bar and each player's timer line from the state. It runs every tick, on
     * joins and after commands that change the state.
     */
    private static void updateHud() {
        if (server == null) return;
        AllAchievementsState state = init(false);
        if (bar == null) bar = new class_3213(class_2561.method_43470("Random Advancement"), bossBarColor(state.bossBarColor), class_1259.class_1261.field_5795);
        // The color is reapplied on every call, so a /ra bossbar change shows on the next refresh;
        // an unknown stored name falls back to the GREEN constant.
        bar.method_5416(bossBarColor(state.bossBarColor));
        // Players are added when missing and removed once they are no longer online.
        for (class_3222 player : new ArrayList<>(bar.method_14092())) if (!server.method_3760().method_14571().contains(player)) bar.method_14089(player);
        // The removal loop above walks a copy of the bar's player list because it removes from
        // that list while looping.
        for (class_3222 player : server.method_3760().method_14571()) if (!bar.method_14092().contains(player)) bar.method_14088(player);

        // A finished run shows a full bar, an n/n title and a Fertig suffix on the timer.
        // Returning here keeps order from being read at an index past its end.
        if (state.index >= state.order.size()) {
            bar.method_5413(class_2561.method_43470("Fertig! " + state.order.size() + "/" + state.order.size()));
            bar.method_5408(1.0F);
            for (class_3222 player : server.method_3760().method_14571()) player.method_7353(gradient(formatTime(state.ticks) + " | Fertig", state.timerStartColor, state.timerEndColor), true);
            return;
        }

        // A null parse result or a missing entry falls back to the raw stored string as the title.
        // Otherwise the display's method_811 text is used when comp_1913 is present.
        class_2960 currentId = class_2960.method_12829(state.order.get(state.index));
        class_8779 current = currentId == null ? null : server.method_3851().method_12896(currentId);
        class_2561 title = current == null ? class_2561.method_43470(state.order.get(state.index)) : current.comp_1920().comp_1913().map(display -> display.method_811()).orElse(class_2561.method_43470(state.order.get(state.index)));

        bar.method_5413(class_2561.method_43473().method_10852(class_2561.method_43470((state.index + 1) + "/" + state.order.size() + " - ")).method_10852(title));
        // Progress is the share of targets already done, e.g. index 3 of 12 gives 0.25; the max
        // keeps the divisor at 1 or more.
        bar.method_5408((float) state.index / Math.max(1, state.order.size()));
        String pause = state.paused ? " | PAUSIERT" : "";
        for (class_3222 player : server.method_3760().method_14571()) player.method_7353(gradient(formatTime(state.ticks) + pause, state.timerStartColor, state.timerEndColor), true);
    }

    /**
     * Returns 0 for an empty order; otherwise it returns the 1-based position, capped at the size
     * once the run is finished.
     */
    private static int getShownIndex(AllAchievementsState state) {
        if (state.order.isEmpty()) return 0;
        return Math.min(state.index + 1, state.order.size());
    }

    /**
     * Seconds are ticks/20, split greedily into 365-day years, 30-day months, weeks, days, hours,
     * minutes and seconds, with zero units left out. E.g. 74460 ticks is 3723 s, which gives 1h 2m
     * 3s; 0 ticks gives 0s.
     */
    private static String formatTime(long ticks) {
        long total = ticks / 20L;
        long years = total / (365L * 24 * 60 * 60); total %= 365L * 24 * 60 * 60;
        long months = total / (30L * 24 * 60 * 60); total %= 30L * 24 * 60 * 60;
        long weeks = total / (7L * 24 * 60 * 60); total %= 7L * 24 * 60 * 60;
        long days = total / (24L * 60 * 60); total %= 24L * 60 * 60;
        long hours = total / 3600L; total %= 3600L;
        long minutes = total / 60L; total %= 60L;
        List<String> parts = new ArrayList<>();
        addUnit(parts, years, "y");
        addUnit(parts, months, "mo");
        addUnit(parts, weeks, "w");
        addUnit(parts, days, "d");
        addUnit(parts, hours, "h");
        addUnit(parts, minutes, "m");
        addUnit(parts, total, "s");
        if (parts.isEmpty()) return "0s";
        return String.join(" ", parts);
    }

    private static void addUnit(List<String> parts, long value, String suffix) {
        if (value > 0) parts.add(value + suffix);
    }

    /**
     * Builds one text component per character, each colored by linear interpolation of the red,
     * green and blue channels from start to end; the last character gets exactly end.
     */
    private static class_2561 gradient(String text, int start, int end) {
        class_5250 out = class_2561.method_43473();
        for (int i = 0; i < text.length(); i++) {
            // t runs from 0 at the first character to 1 at the last, and a single character gets t
            // 0, which avoids dividing by zero. E.g. for 3 characters with red going from 0 to
            // 200, the middle one gets 100; the int cast truncates fractions.
            float t = text.length() <= 1 ? 0.0F : (float) i / (text.length() - 1);
            int r = (int) ((((start >> 16) & 255) * (1.0F - t)) + (((end >> 16) & 255) * t));
            int g = (int) ((((start >> 8) & 255) * (1.0F - t)) + (((end >> 8) & 255) * t));
            int b = (int) (((start & 255) * (1.0F - t)) + ((end & 255) * t));
            out.method_10852(class_2561.method_43470(String.valueOf(text.charAt(i))).method_10862(class_2583.field_24360.method_36139((r << 16) | (g << 8) | b)));
        }
        return out;
    }

    /**
     * Accepts exactly six hex digits with an optional leading #, e.g. #1eff4d or 1eff4d. Other
     * lengths throw IllegalArgumentException, and non-hex digits make parseInt throw
     * NumberFormatException.
     */
    private static int parseHexColor(String input) {
        String value = input.startsWith("#") ? input.substring(1) : input;
        if (value.length() != 6) throw new IllegalArgumentException("Invalid color");
        return Integer.parseInt(value, 16);
    }

    /**
     * Like parseBossBarColor but never null: an unknown name maps to the same constant as GREEN.
     */
    private static class_1259.class_1260 bossBarColor(String input) {
        class_1259.class_1260 color = parseBossBarColor(input);
        return color == null ? class_1259.class_1260.field_5785 : color;
    }

    /**
     * Case-insensitive lookup of the seven supported names. Any other name gives null, which the
     * bossbar command reports as an error.
     */
    private static class_1259.class_1260 parseBossBarColor(String input) {
        return switch (input.toUpperCase()) {
            case "PINK" -> class_1259.class_1260.field_5788;
            case "BLUE" -> class_1259.class_1260.field_5780;
            case "RED" -> class_1259.class_1260.field_5784;
            case "GREEN" -> class_1259.class_1260.field_5785;
            case "YELLOW" -> class_1259.class_1260.field_5782;
            case "PURPLE" -> class_1259.class_1260.field_5783;
            case "WHITE" -> class_1259.class_1260.field_5786;
            default -> null;
        };
    }
}
