/*
 * Checks that a Log built with level warn, a folder and a backup count of 2 sends WARN, ERROR and
 * FATAL records to the console and each into its own file, leaving debug.log and info.log empty. A
 * class rule supplies the temporary folder, and the @BeforeClass method captures System.out and
 * builds the Log once, so all three tests share that one configuration and its files.
 */
package mpi.log;

import static mpi.log.Console.assertRecord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * new Log("warn", true, folder, 2): WARN and up reach the console and their own rolling file.
 */
public class FileLoggingTest
{
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Console console;
    private static File dir;

    @BeforeClass
    public static void start()
    {
        console = new Console();
        dir = new File(tmp.getRoot(), "logs");
        // Only this first construction sets the level and folder. Later constructions just log
        // Logger-05, so every test here runs at warn.
        new Log("warn", true, dir.getPath(), 2);
    }

    private static String read(String name) throws IOException
    {
        return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    @Test
    public void recordsFromWarnUpReachConsoleAndTheirOwnFileOnly() throws IOException
    {
        Log.debug("D-1", "debug message");
        Log.info("I-1", "info message");
        Log.warning("W-1", "warning message");
        Log.error("E-1", "error message", new IllegalStateException("broken"));
        Log.fatalError(null, "fatal message");

        String out = console.toString();
        assertFalse(out.contains("<D-1>"));
        assertFalse(out.contains("<I-1>"));
        assertRecord(out, "WARN ", "W-1", "warning message");
        assertRecord(out, "ERROR", "E-1", "error message");
        // A null id is written as "unknown".
        assertRecord(out, "FATAL", "unknown", "fatal message");

        // debug.log and info.log are created but stay empty, because level warn drops those
        // records.
        assertEquals("", read("debug.log"));
        assertEquals("", read("info.log"));
        String warning = read("warning.log");
        assertRecord(warning, "WARN ", "W-1", "warning message");
        assertFalse(warning.contains("<E-1>") || warning.contains("<unknown>"));
        String error = read("error.log");
        // The error file holds the throwable's stack trace after the message, and its first frame
        // lies in this test class.
        assertRecord(error, "ERROR", "E-1", "error message\njava.lang.IllegalStateException: broken\n\tat mpi.log.FileLoggingTest");
        assertFalse(error.contains("<W-1>") || error.contains("<unknown>"));
        String fatal = read("fatal.log");
        assertRecord(fatal, "FATAL", "unknown", "fatal message");
        assertFalse(fatal.contains("<W-1>") || fatal.contains("<E-1>"));
    }

    @Test
    public void secondConstructionOnlyLogsLogger05() throws IOException
    {
        // This does not reconfigure: the level stays warn, so D-2 is dropped, and Logger-05 goes
        // out as a WARN record that also reaches warning.log.
        new Log("debug");
        Log.debug("D-2", "still below warn");

        String out = console.toString();
        assertRecord(out, "WARN ", "Logger-05", "The Logger has already been initiated");
        assertRecord(read("warning.log"), "WARN ", "Logger-05", "The Logger has already been initiated");
        assertFalse(out.contains("<D-2>"));
    }

    @Test
    public void fileRollsOverAtOneMebibyteKeepingTheGivenBackups()
    {
        // 3 * 1024 + 100 = 3172 records of just over 1024 bytes each, more than 3 MiB in all. That
        // is enough to roll error.log past both backups.
        String message = "x".repeat(1024);
        for(int i = 0; i < 3 * 1024 + 100; i++)
        {
            Log.error("Roll", message);
        }

        long size = new File(dir, "error.log.1").length();
        // A rolled file holds at least 1048576 bytes and less than 2048 bytes more, so it
        // overshoots the limit by at most about two records.
        assertTrue("error.log.1 is " + size + " bytes", size >= 1048576 && size < 1048576 + 2048);
        assertTrue(new File(dir, "error.log.2").isFile());
        // A backup count of 2 keeps no third backup. warning.log never nears the limit, so it
        // never rolls.
        assertFalse(new File(dir, "error.log.3").exists());
        assertFalse(new File(dir, "warning.log.1").exists());
    }
}
