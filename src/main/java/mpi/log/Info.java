/*
 * Writes info-level records for messages without exceptions, using a log4j logger named after this
 * class. When file logging is on, records also go to a rolling info.log.
 */
package mpi.log;

import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class Info
{
    private Logger infoLogger = Logger.getLogger(Info.class);

    protected Info(boolean log_to_file, String path, int log_backup_size, PatternLayout layout) throws Exception
    {
        if(log_to_file)
        {
            RollingFileAppender fileAppender = new RollingFileAppender(layout,path+"/info.log", true);
            // Each file rolls over at 1 MiB, keeping log_backup_size older copies.
            fileAppender.setMaximumFileSize(1048576);
            fileAppender.setMaxBackupIndex(log_backup_size);
            infoLogger.addAppender( fileAppender );
        }
    }

    protected void log(String id, String message)
    {
        infoLogger.info(Log.buildMessage(id,message));
    }
}
