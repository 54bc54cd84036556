package ru.pelririx.hitemclear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class PluginTest extends ServerTest {

    private static final String SHORT = "settings:\n  delete-def: 2\n  start-timer: 10\n  update-timer: 5\n";

    @Test
    void startWritesDefaultConfigAndServesCommand() throws Exception {
        assertTrue(start(null).contains("enabled hItemClear"));
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8),
            Files.readString(config().toPath()));
        assertTrue(run(0, "hitemclear").contains("/hitemclear §x§F§B§9§C§0§8reload"));
    }

    @Test
    void countdownShowsEachStepThenRemovesItemAndHologram() throws Exception {
        start(SHORT);
        // Nine ticks pass with no hologram; the tenth spawns it showing 2 and the stack size x3.
        assertFalse(run(9, "drop DIAMOND 3").contains("ArmorStand"));
        String shown = run(1);
        assertTrue(shown.contains("spawned ArmorStand"));
        assertTrue(shown.contains("named §x§F§B§9§C§0§8🔥 §n2§r §x§F§B§9§C§0§8сек §7(x3)"));
        // Step 1 shows within ticks 12 to 16; step 0 and the removal of item and hologram come
        // within ticks 17 to 21.
        run(1);
        assertTrue(run(5).contains("§n1§r"));
        String last = run(5);
        assertTrue(last.contains("§n0§r"));
        assertTrue(last.contains("removed Item"));
        assertTrue(last.contains("removed ArmorStand"));
        assertEquals("", run(20));
    }

    @Test
    void perMaterialTimeAndReloadReadChangedConfig() throws Exception {
        start(SHORT + "  delete:\n    diamond: 7\n    NOT_A_MATERIAL: 3\n");
        // The lowercase diamond key applies to DIAMOND; unlisted STONE gets delete-def, and the
        // bad key does not stop startup.
        assertTrue(run(10, "drop DIAMOND").contains("§n7§r"));
        assertTrue(run(10, "drop STONE").contains("§n2§r"));

        // The new file has delete-def 9 and no delete section, so after reload DIAMOND shows 9.
        writeConfig(SHORT.replace("delete-def: 2", "delete-def: 9"));
        assertTrue(run(0, "hitemclear reload").contains("перезагружен"));
        assertTrue(run(10, "drop DIAMOND").contains("§n9§r"));
    }

    @Test
    void itemRemovedEarlyTakesItsHologram() throws Exception {
        start(SHORT);
        run(10, "drop DIAMOND");
        // kill removes the dropped item after its hologram spawned at tick 10; within one tick the
        // hologram must go too.
        String after = run(1, "kill");
        assertTrue(after.contains("removed Item"));
        assertTrue(after.contains("removed ArmorStand"));
    }

    @Test
    void helpRefusalAndTabCompletion() throws Exception {
        start(null);
        String help = run(0, "hitemclear unknown");
        assertTrue(help.contains("╔") && help.contains("╚"));

        String refused = run(0, "join Steve", "as Steve hitemclear reload");
        assertTrue(refused.contains("message -> Steve: §7[§x§F§B§9§C§0§8hItemClear§7] §fУ вас"));
        assertTrue(refused.contains("message -> Steve: /hitemclear reload"));
        assertFalse(refused.contains("перезагружен"));

        // Prefixes match in any case; a trailing space makes an empty second argument, which gets
        // no completions.
        assertTrue(run(0, "complete hitemclear RE").contains("completions: [reload]"));
        assertTrue(run(0, "complete hitemclear x").contains("completions: []"));
        assertTrue(run(0, "complete hitemclear reload ").contains("completions: []"));
    }

    @Test
    void disableRemovesHologramsOnly() throws Exception {
        start(null);
        // Default timings keep both holograms after 40 ticks; stop removes two stands and no
        // items.
        run(40, "drop DIAMOND", "drop STONE");
        String stopped = run(0, "stop");
        assertEquals(2, count(stopped, "removed ArmorStand"));
        assertFalse(stopped.contains("removed Item"));
    }
}
