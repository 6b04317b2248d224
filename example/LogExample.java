import mpi.log.Log;

/**
 * Example caller of mpi.log: logs one record at each level to the console and to files.
 * Arguments: level, log folder, backup count, e.g. "warn ./logs 2".
 */
public class LogExample
{
    public static void main(String[] args)
    {
        // Arguments go in as level, console flag, log folder and backup count; a non-numeric count
        // throws NumberFormatException before any logging.
        new Log(args[0], true, args[1], Integer.parseInt(args[2]));

        Log.debug("Example-01", "A debug record");
        Log.info("Example-02", "An info record");
        Log.warning("Example-03", "A warning record");
        Log.error("Example-04", "An error record", new IllegalStateException("something went wrong"));
        // A null id is logged as "unknown".
        Log.fatalError(null, "A fatal record without an id");

        // Only the first construction configures log4j; this one logs Logger-05.
        new Log();
    }
}
