package mpi.log;

import static mpi.log.Console.assertRecord;

import org.junit.Test;

/**
 * An unknown level, a backup count of 0 and a null path are reported, and logging goes on at ALL.
 */
public class BadSettingsTest
{
    @Test
    public void badSettingsAreReportedAndLevelFallsBackToAll()
    {
        Console console = new Console();
        // The unknown level "verbose", a null path and 0 backups are each reported as a record,
        // not thrown.
        new Log("verbose", true, null, 0);
        Log.debug("D-1", "still logged");

        String out = console.toString();
        assertRecord(out, "WARN ", "Logger-01", "Log level set to 'ALL'");
        assertRecord(out, "WARN ", "Logger-02", "log backup size must be greater than 0");
        assertRecord(out, "ERROR", "Logger-03", "Your log path has caused an exception\njava.lang.NullPointerException");
        // Only logged because the level fell back to ALL.
        assertRecord(out, "DEBUG", "D-1", "still logged");
    }
}
