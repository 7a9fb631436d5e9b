/*
 * Holds one run's saved progress: the shuffled advancement id strings, the position of the current
 * target, the elapsed ticks, the pause flag and the display colors. CODEC reads every field under
 * its own key with a default that matches the field initializer, so partial data still decodes to
 * usable values. get fetches the instance from a server world through TYPE. Callers change the
 * public fields directly and then call method_80.
 */
package net.ixdetix.allachievements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public class AllAchievementsState extends class_18 {
    public List<String> order = new ArrayList<>();
    /**
     * Position in order of the current target; a value equal to order's size means every entry is
     * done.
     */
    public int index = 0;
    public long ticks = 0;
    public boolean paused = false;
    /**
     * Packed 0xRRGGBB values, split into channels by the gradient code.
     */
    public int timerStartColor = 0x1eff4d;
    public int timerEndColor = 0xb6ff5c;
    public String bossBarColor = "GREEN";

    public AllAchievementsState() {}

    public AllAchievementsState(List<String> order, int index, long ticks, boolean paused, int timerStartColor, int timerEndColor, String bossBarColor) {
        // Copied into an ArrayList because the decoded default is the immutable List.of(), and
        // init clears and refills this list in place.
        this.order = new ArrayList<>(order);
        this.index = index;
        this.ticks = ticks;
        this.paused = paused;
        this.timerStartColor = timerStartColor;
        this.timerEndColor = timerEndColor;
        this.bossBarColor = bossBarColor;
    }

    public static final Codec<AllAchievementsState> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.STRING.listOf().fieldOf("order").orElse(List.of()).forGetter(state -> state.order),
                    Codec.INT.fieldOf("index").orElse(0).forGetter(state -> state.index),
                    Codec.LONG.fieldOf("ticks").orElse(0L).forGetter(state -> state.ticks),
                    Codec.BOOL.fieldOf("paused").orElse(false).forGetter(state -> state.paused),
                    Codec.INT.fieldOf("timerStartColor").orElse(0x1eff4d).forGetter(state -> state.timerStartColor),
                    Codec.INT.fieldOf("timerEndColor").orElse(0xb6ff5c).forGetter(state -> state.timerEndColor),
                    Codec.STRING.fieldOf("bossBarColor").orElse("GREEN").forGetter(state -> state.bossBarColor)
            ).apply(instance, AllAchievementsState::new)
    );
    private static final class_10741<AllAchievementsState> TYPE = new class_10741<>(
            "allachievements",
            AllAchievementsState::new,
            CODEC,
            null
    );

    public static AllAchievementsState get(MinecraftServer server) {
        class_3218 world = server.method_3847(class_1937.field_25179);
        if (world == null) {
            throw new IllegalStateException("Overworld not loaded");
        }
        return world.method_17983().method_17924(TYPE);
    }
}
