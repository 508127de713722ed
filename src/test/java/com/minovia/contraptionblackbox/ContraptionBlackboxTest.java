/*
 * Runs the mod through the stub server console: loadMod sets it up once, then each test feeds
 * console lines to run and checks substrings of the printed text, since run returns everything
 * written to System.out during that session.
 */
package com.minovia.contraptionblackbox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Scanner;

import net.minecraft.server.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ContraptionBlackboxTest {
    @BeforeAll
    static void loadMod() throws Exception {
        Main.loadMod(ContraptionBlackbox.class);
    }

    private static String run(String lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        // The appended stop posts ServerStoppedEvent, which stopClearsTheHistory shows empties the
        // history, so no test sees events left by another.
        Main.run(new Scanner(lines + "\nstop"));
        System.setOut(out);
        return printed.toString();
    }

    @Test
    void helpAnswersUnderBothNames() {
        String help = run("contraptionblackbox");
        assertTrue(help.contains("recent [count]"));
        assertEquals(help, run("/cblackbox"));
    }

    @Test
    void arrivalsAndDeparturesShowNewestFirst() {
        // Ages are ticks since the event divided by 20: Drill joined 30 ticks before the listing
        // (1.5 s), Lift loaded 20 ticks before (1.0 s) and left 10 ticks before (0.5 s).
        String printed = run("spawn Drill 12 10 64 -5\ntick 10\nload Lift 30 0 70 0 minecraft:the_nether\ntick 10\nremove Lift\ntick 10\ncblackbox recent\ncblackbox summary");
        assertTrue(printed.contains("] 1 contraptions tracked") && printed.contains("""
                0.5 s ago: left Lift (Contraption, 30 blocks) in minecraft:the_nether at 0, 70, 0
                1.0 s ago: loaded Lift (Contraption, 30 blocks) in minecraft:the_nether at 0, 70, 0
                1.5 s ago: joined Drill (Contraption, 12 blocks) in minecraft:overworld at 10, 64, -5
                """));
    }

    @Test
    void stallsAndRecoveriesAreRecordedOnThePoll() {
        // The counts fit a stall poll every 20 ticks: after 19 ticks the stall is not yet
        // recorded, the 20th adds it as the third event, and 20 more ticks after unstall add the
        // recovery.
        String printed = run("spawn A 1 0 0 0\nspawn B 1 0 0 0\nstall A\ntick 19\ncblackbox summary\ntick 1\ncblackbox summary\nunstall A\ntick 20\ncblackbox summary");
        assertTrue(printed.contains("0 of them stalled\n2 events"));
        assertTrue(printed.contains("2 contraptions tracked, 1 of them stalled\n3 events"));
        assertTrue(printed.endsWith("0 of them stalled\n4 events kept (at most 200): 2 arrivals, 0 departures, 1 stalls, 1 recoveries\n"));
    }

    @Test
    void recentListsTenByDefaultAndRefusesOutOfBounds() {
        assertTrue(run("cblackbox recent").endsWith("] 0 recent events, newest first\nNo events recorded yet\n"));
        // Twelve arrivals, so the default limit of 10 shows; 0 and 26 are refused with the
        // argument's out-of-range message.
        String printed = run("spawn A 1 0 0 0\n".repeat(12) + "cblackbox recent\ncblackbox recent 0\ncblackbox recent 26");
        assertEquals(10, printed.split(" ago: ").length - 1);
        assertTrue(printed.contains("found: 0\n") && printed.endsWith("found: 26\n"));
    }

    @Test
    void stopClearsTheHistory() {
        assertTrue(run("spawn A 1 0 0 0\nstall A\ntick 20\nstop\ncblackbox summary").contains("0 of them stalled\n0 events"));
    }

    @Test
    void historyKeepsTheNewest200Events() {
        // 199 arrivals plus a load and one more arrival make 201 events; only 200 stay, and the
        // load is among the two newest.
        String printed = run("spawn A 1 0 0 0\n".repeat(199) + "load L 1 0 0 0\nspawn B 1 0 0 0\ncblackbox summary\ncblackbox recent 2");
        assertTrue(printed.contains("\n200 events kept") && printed.contains("loaded L"));
    }
}
