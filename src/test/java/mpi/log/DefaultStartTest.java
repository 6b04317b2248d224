package mpi.log;

import static mpi.log.Console.assertRecord;

import org.junit.Test;

/**
 * A static call before any construction sets up console-only logging at ALL.
 */
public class DefaultStartTest
{
    @Test
    public void staticCallBeforeConstructionLogsAtAllOnTheConsole()
    {
        Console console = new Console();
        // The first static call builds a default Log itself, so Logger-04 comes before D-1.
        Log.debug("D-1", "debug before any construction");

        String out = console.toString();
        assertRecord(out, "INFO ", "Logger-04", "Logger started");
        assertRecord(out, "DEBUG", "D-1", "debug before any construction");
    }
}
