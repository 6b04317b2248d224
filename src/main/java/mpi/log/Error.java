/*
 * Writes error-level records to a log4j logger named after this class. Messages are formatted by
 * Log.buildMessage and also flow to the root console appender. When file logging is on, they also
 * go to a rolling error.log.
 */
package mpi.log;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class Error
{
    private Logger errorLogger = Logger.getLogger(Error.class);

    protected Error(boolean log_to_file, String path, int log_backup_size, PatternLayout layout) throws Exception
    {
        if(log_to_file)
        {
            RollingFileAppender fileAppender = new RollingFileAppender(layout,path+"/error.log", true);
            // At 1048576 bytes the file rolls over, and only log_backup_size old copies survive.
            fileAppender.setMaximumFileSize(1048576);
            fileAppender.setMaxBackupIndex(log_backup_size);
            errorLogger.addAppender(fileAppender);
        }
    }

    protected void log(String id, String message)
    {
        errorLogger.error(Log.buildMessage(id,message));
    }

    protected void log(String id, Exception e)
    {
        // With a null message, the record holds only the <id> header and the stack trace.
        errorLogger.error(Log.buildMessage(id,null),e);
    }

    protected void log(String id, String message, Exception e)
    {
        errorLogger.error(Log.buildMessage(id,message),e);
    }

}
