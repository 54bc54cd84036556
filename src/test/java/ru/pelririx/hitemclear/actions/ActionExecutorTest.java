package ru.pelririx.hitemclear.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ru.pelririx.hitemclear.ServerTest;

class ActionExecutorTest extends ServerTest {

    /** Starts with a countdown of 2 steps, 10 ticks after the drop, 5 ticks a step, and one action list. */
    private void start(String list, String... lines) throws Exception {
        StringBuilder yaml = new StringBuilder("settings:\n  delete-def: 2\n  start-timer: 10\n  update-timer: 5\nactions:\n  " + list + ":\n");
        // Single quotes keep YAML from reading a leading [TAG] as a flow sequence.
        for (String line : lines) yaml.append("    - '").append(line).append("'\n");
        start(yaml.toString());
    }

    @Test
    void itemDropPlaysAtTheItemWhenTheCountdownStarts() throws Exception {
        start("itemDrop", "[PARTICLE] FLAME", "[sound] ENTITY_ITEM_PICKUP:0.5:2", "[EFFECT] smoke");
        assertFalse(run(9, "drop DIAMOND").contains("FLAME"));
        String started = run(1);
        // A bare particle name takes count 20, an offset of 0.1 each way and speed 0.1, at the
        // item's spot.
        assertTrue(started.contains("particle FLAME at 0.5 64.0 0.5, count 20, offset 0.1 0.1 0.1, speed 0.1"));
        // 0.5:2 splits into volume 0.5 and pitch 2.0; tag and effect name match in any case, and
        // effect data defaults to 25.
        assertTrue(started.contains("sound ENTITY_ITEM_PICKUP at 0.5 64.0 0.5, volume 0.5, pitch 2.0"));
        assertTrue(started.contains("effect SMOKE at 0.5 64.0 0.5, data 25"));
    }

    @Test
    void timerTaskRunsEveryStepAtTheHologramForEachPlayer() throws Exception {
        start("timerTask", "[ACTIONBAR] &a%player_name%", "[EFFECT] ENDER_SIGNAL");
        // Three steps times two players gives three lines each; the effect runs once per step, not
        // per player, at y 64.5, half a block above the item.
        String steps = run(30, "join Steve", "join Alex", "drop DIAMOND");
        assertEquals(3, count(steps, "action bar -> Steve: &aSteve"));
        assertEquals(3, count(steps, "action bar -> Alex: &aAlex"));
        assertEquals(3, count(steps, "effect ENDER_SIGNAL at 0.5 64.5 0.5, data 25"));
    }

    @Test
    void itemDeleteRunsWhenTheItemIsRemoved() throws Exception {
        // && splits title from subtitle; CONSOLE runs reload as the console, whose reply proves it
        // ran.
        start("itemDelete", "[TITLE] &cGone && %player_name%", "[CONSOLE] hitemclear reload");
        assertFalse(run(20, "join Steve", "drop DIAMOND").contains("Gone"));
        String removed = run(1);
        assertTrue(removed.contains("title -> Steve: &cGone | Steve"));
        assertTrue(removed.contains("message -> CONSOLE: §7[§x§F§B§9§C§0§8hItemClear§7] §fКонфиг"));
    }

    @Test
    void broadcastReachesEachPlayerPlainOrWithClickAndHover() throws Exception {
        // The {HoverText:...} block adds a click running /spawn and hover text whose placeholder
        // is filled per player.
        start("itemDrop", "[BROADCAST] &eHi %player_name%", "[BROADCAST] Go{HoverText:cmd /spawn, text: &7To %player_name%}");
        String chat = run(10, "join Steve", "join Alex", "drop DIAMOND");
        assertTrue(chat.contains("chat -> Steve: &eHi Steve"));
        assertTrue(chat.contains("chat -> Alex: &eHi Alex"));
        assertTrue(chat.contains("chat -> Alex: Go [click /spawn] [hover &7To Alex]"));
    }

    @Test
    void bossBarHidesAfterItsTicksAndOnlyTheNewestStays() throws Exception {
        start("timerTask", "[BOSSBAR] &bBar %player_name%;7;red;notched_6;0.5");
        String bars = run(40, "join Steve", "drop DIAMOND");
        assertEquals(3, count(bars, "boss bar shown -> Steve: &bBar Steve \\(RED, NOTCHED_6, 0.5\\), 1 on screen"));
        // Each of the three bars shows with 1 on screen and never 2, so each is hidden before the
        // next shows; the last hides after its 7 ticks.
        assertFalse(bars.contains("2 on screen"));
        assertTrue(bars.trim().endsWith("boss bar hidden -> Steve: &bBar Steve, 0 on screen"));
    }

    @Test
    void badLinesAreWarnedAndTheOthersRun() throws Exception {
        start("itemDrop", "[NOPE] x", "[SOUND] NOT_A_SOUND", "[SOUND] ENTITY_ITEM_PICKUP:loud", "[PARTICLE] flame",
            "[EFFECT] NOPE", "[BOSSBAR] no duration", "[BOSSBAR] Bar;soon", "[ACTIONBAR] still");
        String out = run(10, "join Steve", "drop DIAMOND");
        // Seven warnings are expected, and the ACTIONBAR line after the bad ones still reaches
        // Steve.
        assertEquals(7, count(out, "\\[WARNING\\]"));
        assertTrue(out.contains("action bar -> Steve: still"));
    }
}
