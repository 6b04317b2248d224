/*
 * Checks that pointing the log folder at an existing regular file makes set-up fail. From then on
 * the static methods print a plain form to System.out, with no thread name and a different time
 * format.
 */
package mpi.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A log folder that is a regular file makes set-up fail; from then on the static methods print
 * their plain form to System.out.
 */
public class SetupFailureTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Matches weekday, month, day, time, a zone word and year, the form java.util.Date prints.
     */
    private static final String DATE = "\\w{3} \\w{3} \\d{2} \\d{2}:\\d{2}:\\d{2} \\S+ \\d{4}";

    @Test
    public void failedSetupFallsBackToPlainSystemOut() throws IOException
    {
        File notADirectory = tmp.newFile("logs");
        Console console = new Console();
        new Log("all", true, notADirectory.getPath(), 1);
        Log.warning("W-1", "plain warning", new IllegalStateException("broken"));
        // A null id prints as "null" here, not "unknown", and a message that already ends in a
        // newline gets no second one.
        Log.fatalError(null, "ends with a newline\n");
        Log.info("I-1", "");
        // An empty message still leaves a line with one space. A throwable with no message is
        // printed on the line after the id.
        Log.error("E-1", new IllegalArgumentException("no message"));

        String out = console.toString();
        assertTrue(out, out.startsWith("ERROR: Logger could not be initiated!\n"));
        assertFalse(out, out.contains("'main'"));
        String expected = "\\[Warning\\] " + DATE + " <W-1>\n plain warning\njava.lang.IllegalStateException: broken\n\tat mpi\\.log\\.SetupFailureTest[^\n]*\n(\tat [^\n]*\n)*"
                + "\\[Fatal Error\\] " + DATE + " <null>\n ends with a newline\n"
                + "\\[Info\\] " + DATE + " <I-1>\n \n"
                + "\\[Error\\] " + DATE + " <E-1>\njava.lang.IllegalArgumentException: no message\n";
        assertTrue(out, Pattern.compile(expected).matcher(out).find());
    }
}
