/*
 * Checks a run in which players must earn advancements one at a time in a saved order, driven
 * through a text console. Each test writes an advancement list, and optionally a saved run, into a
 * temporary world, starts the Launcher on it and has Alex join. The console function returns what
 * each line printed, and expect checks fragments of that text, so every assertion reads the
 * printed boss bar, action bar, done list, status or save file.
 */
package net.ixdetix.allachievements;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Launcher;

class RandomAdvancementsModTest {
    /** A saved run of B (two criteria), then A; every other key takes its default. */
    private static final String B_THEN_A = "{\"order\":[\"minecraft:b\",\"minecraft:a\"]}";

    /**
     * JUnit gives each test a fresh directory; a second start within one test reuses it.
     */
    @TempDir
    Path dir;
    private Function<String, String> console;

    /**
     * Must run before expect, which uses console. A null savedState writes no file, so the first
     * start begins a fresh run and a later one loads what stop saved.
     */
    private void start(String savedState) throws Exception {
        Path data = Files.createDirectories(dir.resolve("world/data"));
        if (savedState != null) Files.writeString(data.resolve("allachievements.json"), savedState);
        // Of these four entries only the two titled minecraft ones form a run, hence 1/2 below;
        // the untitled one and the other namespace are left out.
        Path advancements = Files.writeString(dir.resolve("advancements.txt"), "minecraft:a|A|x\nminecraft:b|B|x,y\nminecraft:hidden||x\nother:c|C|x\n");
        console = Launcher.start(dir.resolve("world"), advancements);
        console.apply("join Alex");
    }

    private void expect(String line, String... parts) {
        String output = console.apply(line);
        // Fragments match anywhere and in any order.
        for (String part : parts) assertTrue(output.contains(part), line + " printed " + output);
    }

    @Test
    void joinStartsARunOfTheVisibleVanillaAdvancements() throws Exception {
        start(null);
        expect("look Alex", "boss bar: 1/2 - ", " | green | 0% | shown to 1", "action bar: 0s |");
        console.apply("leave Alex");
        console.apply("join Alex");
        // The newline pins the count at exactly 1, so a rejoin must not add Alex twice.
        expect("look Alex", "shown to 1\n");
    }

    @Test
    void tickCountsTwentyASecondAndHoldsWhilePausedOrFinished() throws Exception {
        start(B_THEN_A);
        // 40 ticks at 20 a second make 2s.
        console.apply("tick 40");
        expect("ra status", "Timer: 2s");
        console.apply("ra pause true");
        console.apply("tick 40");
        expect("ra status", "Timer: 2s");
        console.apply("ra pause false");
        // Two skips pass both targets and finish the run, so the next 40 ticks change nothing.
        console.apply("ra skip");
        console.apply("ra skip");
        console.apply("tick 40");
        expect("ra status", "Timer: 2s");
    }

    @Test
    void onlyTheCurrentTargetCanBeGranted() throws Exception {
        start(B_THEN_A);
        // B is the target, so A is refused and nothing is done.
        expect("advancement grant Alex only minecraft:a", "Granted 0 criteria");
        expect("look Alex", "done:\n");
    }

    @Test
    void completingTheTargetGivesItToEveryoneAndMovesOn() throws Exception {
        start(B_THEN_A);
        console.apply("join Sam");
        // B needs x and y, so one criterion leaves the position at 1/2.
        expect("advancement grant Alex only minecraft:b x", "Granted 1 criteria");
        expect("look Sam", "1/2 - B", "done:\n");
        console.apply("advancement grant Alex only minecraft:b y");
        // Sam granted nothing yet has B, and one of two done gives 50%.
        expect("look Sam", "boss bar: 2/2 - A | green | 50%", "done: minecraft:b\n");
    }

    @Test
    void theFinishFillsTheBarStopsTheTimerAndRefusesGrants() throws Exception {
        start("{\"order\":[\"minecraft:b\",\"minecraft:a\"],\"index\":1}");
        console.apply("advancement grant Alex only minecraft:a");
        // The run is finished, so these ticks leave 0s.
        console.apply("tick 40");
        expect("look Alex", "boss bar: Fertig! 2/2 | green | 100%", "action bar: 0s | Fertig |", "done: minecraft:a\n");
        expect("advancement grant Alex only minecraft:b", "Granted 0 criteria");
    }

    @Test
    void startBeginsANewRunAndRevokesTheAdvancements() throws Exception {
        start(B_THEN_A);
        console.apply("advancement grant Alex only minecraft:b");
        console.apply("ra timer seconds 5");
        console.apply("ra pause true");
        expect("ra start", "Random Advancements neu gestartet.");
        expect("ra status", "Stand: 1/2, Timer: 0s, pausiert: false");
        expect("look Alex", "done:\n");
    }

    @Test
    void pauseHoldsTheTimerAndRefusesGrants() throws Exception {
        start(B_THEN_A);
        console.apply("ra pause true");
        console.apply("tick 20");
        expect("advancement grant Alex only minecraft:b", "Granted 0 criteria");
        expect("look Alex", "action bar: 0s | PAUSIERT |");
        console.apply("ra pause false");
        console.apply("tick 20");
        expect("ra status", "Timer: 1s, pausiert: false");
    }

    @Test
    void skipMovesOnWithoutAGrantAndStopsAtTheEnd() throws Exception {
        start(B_THEN_A);
        console.apply("ra skip");
        expect("look Alex", "2/2 - A", "done:\n");
        console.apply("ra skip");
        // Skips past the end keep index at 2, the order's length, as the save written by stop
        // shows.
        console.apply("ra skip");
        console.apply("stop");
        assertTrue(Files.readString(dir.resolve("world/data/allachievements.json")).contains("\"index\":2"));
    }

    @Test
    void statusShowsThePositionClampedWhenFinished() throws Exception {
        start("{\"order\":[\"minecraft:b\",\"minecraft:a\"],\"index\":2}");
        // index 2 lies past the last target yet shows as 2/2.
        expect("ra status", "Stand: 2/2, Timer: 0s, pausiert: false");
    }

    @Test
    void timerIsSetInSecondsHoursOrAllUnits() throws Exception {
        start(B_THEN_A);
        console.apply("ra timer seconds 90");
        expect("ra status", "Timer: 1m 30s,");
        console.apply("ra timer hms 1 2 3");
        expect("ra status", "Timer: 1h 2m 3s,");
        console.apply("ra timer full 1 2 3 4 5 6 7");
        expect("ra status", "Timer: 1y 2mo 3w 4d 5h 6m 7s,");
        expect("ra timer seconds -1", "Error:");
    }

    @Test
    void timerColorsRunFromStartToEndAndABadHexChangesNothing() throws Exception {
        start(B_THEN_A);
        console.apply("ra color timer 000000 #ffffff");
        // 0s has two characters: the first takes the start colour, the last the end colour.
        expect("look Alex", "action bar: 0s | #000000 #ffffff\n");
        // zz is no hex colour, so a usage hint is printed and not even the valid 123456 is
        // applied.
        expect("ra color timer 123456 zz", "Nutze z.B. /ra color timer 1eff4d b6ff5c");
        console.apply("tick 1");
        expect("look Alex", "action bar: 0s | #000000 #ffffff\n");
    }

    @Test
    void bossBarColorIsAppliedInAnyCase() throws Exception {
        start(B_THEN_A);
        console.apply("ra color bossbar Blue");
        expect("ra color bossbar grey", "Farben: pink, blue, red, green, yellow, purple, white");
        expect("look Alex", " | blue | ");
    }

    @Test
    void aPlayerCannotRunTheCommands() throws Exception {
        start(B_THEN_A);
        // A player's line does not reach the ra commands, so it is unknown and the skip never
        // happens.
        expect("Alex: /ra skip", "Error: Unknown or incomplete command");
        expect("ra status", "Stand: 1/2");
    }

    @Test
    void theRunIsSavedWithTheWorld() throws Exception {
        start(B_THEN_A);
        console.apply("ra skip");
        console.apply("ra timer seconds 3");
        console.apply("ra pause true");
        console.apply("ra color timer 000000 ffffff");
        console.apply("ra color bossbar red");
        console.apply("stop");
        // The same directory still holds what stop saved, so null here loads that run.
        start(null);
        expect("ra status", "Stand: 2/2, Timer: 3s, pausiert: true");
        expect("look Alex", "2/2 - A | red | 50%", "| #000000 ", " #ffffff\n");
    }
}
