package ru.pelririx.hitemclear;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin on the stand-in server, loaded from its plugin.yml as the server loads it.
 */
public abstract class ServerTest {

    @TempDir
    File folder;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    protected File config() {
        return new File(folder, "plugins/hItemClear/config.yml");
    }

    protected void writeConfig(String yaml) throws Exception {
        config().getParentFile().mkdirs();
        Files.writeString(config().toPath(), yaml);
    }

    /** Starts the server, with the given config.yml when it is not null. */
    protected String start(String yaml) throws Exception {
        if (yaml != null) writeConfig(yaml);
        StandInServer.out = new PrintStream(printed, true, StandardCharsets.UTF_8);
        StandInServer.start(folder, getClass().getClassLoader());
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Runs the console lines, then the ticks, and returns what the server printed meanwhile. */
    protected String run(int ticks, String... lines) {
        printed.reset();
        for (String line : lines) StandInServer.console(line);
        StandInServer.tick(ticks);
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** How often the pattern stands in the text. */
    protected static int count(String text, String pattern) {
        return text.split(pattern, -1).length - 1;
    }

    @AfterEach
    void stop() {
        StandInServer.stop();
    }
}
