/*
 * Writes debug-level records to a log4j logger named after this class. Each call formats its id
 * and optional message with Log.buildMessage. Output reaches the root logger's console appender,
 * and the level threshold is inherited from the root.
 */
package mpi.log;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class Debug
{
    private Logger debugLogger = Logger.getLogger(Debug.class);

    protected Debug(boolean log_to_file, String path, int log_backup_size, PatternLayout layout) throws Exception
    {
        if(log_to_file)
        {
            // Opens debug.log in append mode, so entries from earlier runs are kept.
            RollingFileAppender fileAppender = new RollingFileAppender(layout,path+"/debug.log", true);
            // Rolls over at 1048576 bytes (1 MiB), keeping at most log_backup_size older files.
            fileAppender.setMaximumFileSize(1048576);
            fileAppender.setMaxBackupIndex(log_backup_size);
            debugLogger.addAppender(fileAppender );
        }
    }

    protected void log(String id, String message)
    {
        debugLogger.debug(Log.buildMessage(id,message));
    }

    protected void log(String id, Exception e)
    {
        debugLogger.debug(Log.buildMessage(id,null),e);
    }

    protected void log(String id, String message, Exception e)
    {
        debugLogger.debug(Log.buildMessage(id,message),e);
    }
}
