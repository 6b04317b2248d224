package mpi.log;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

/**
 * Test helper: captures System.out. Made before the first construction, because log4j's console
 * appender keeps the stream it finds then.
 */
class Console
{
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    Console()
    {
        // Autoflush so records reach bytes without an explicit flush.
        System.setOut(new PrintStream(bytes, true));
    }

    @Override
    public String toString()
    {
        return bytes.toString();
    }

    /**
     * Asserts that text holds a log4j record: "[LEVEL] 'main' <ISO8601 time> <id>", then the message
     * on the next line after one space.
     */
    static void assertRecord(String text, String level, String id, String message)
    {
        // Callers pad the level to five characters, e.g. "WARN ". The time part matches log4j's
        // ISO8601 form with milliseconds after a comma.
        String record = Pattern.quote("[" + level + "] 'main' ") + "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2},\\d{3} "
                + Pattern.quote("<" + id + ">\n " + message);
        // find, not matches, so other records may come before or after.
        assertTrue("no " + level + " record <" + id + "> in:\n" + text, Pattern.compile(record).matcher(text).find());
    }
}
