package mpi.log;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * A static call from a second thread while the first construction is still running waits for that
 * construction and then logs through it.
 */
public class ConcurrentStartTest
{
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Throwable thrown;
    private Thread second;

    @Test
    public void staticCallDuringConstructionLogsThroughTheFirstLog() throws InterruptedException
    {
        // The first console write is Logger-04, made before the constructor stores the Log.
        System.setOut(new PrintStream(bytes, true)
        {
            @Override
            public void write(byte[] buf, int off, int len)
            {
                // Only the first write starts the second thread; later writes, including the
                // second thread's own, go straight through.
                if(second == null)
                {
                    second = new Thread(() ->
                    {
                        try
                        {
                            Log.warning("W-1", "from a second thread");
                        }catch(Throwable t)
                        {
                            thrown = t;
                        }
                    });
                    second.start();
                    try
                    {
                        // The wait is bounded so the writing thread can go on and finish
                        // construction while the second thread still waits for it.
                        second.join(500);
                    }catch(InterruptedException e)
                    {
                        thrown = e;
                    }
                }
                super.write(buf, off, len);
            }
        });
        new Log();
        // Unbounded, because the second thread may log only after construction has finished.
        second.join();

        assertNull(thrown);
        String out = bytes.toString();
        assertTrue(out, out.contains("<Logger-04>") && out.contains("<W-1>\n from a second thread"));
    }
}
