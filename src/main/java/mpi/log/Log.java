package mpi.log;

import java.io.File;
import java.util.Date;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Static facade over five per-level loggers. Only the first constructed instance configures log4j.
 * Later constructions just log warning Logger-05 and leave their own fields null.
 */
public class Log
{
    /**
     * Becomes false only when the constructor fails. After that, every static method prints to
     * System.out instead of using log4j.
     */
    private static boolean initiated = true;
    /**
     * Stops the console and file appenders from being added a second time, which would print every
     * record twice.
     */
    private static boolean started = false;
    private final static String logPath = "./logs";
    /**
     * Held by a construction from its start until it sets log, so that a static call from another
     * thread waits for that setup instead of building another Log.
     */
    private final static ReentrantLock lock = new ReentrantLock();

    //Singleton
    private static Log log = null;
    /**
     * Builds the default setup (level ALL, console only) when a static method runs before any
     * explicit construction. The constructor stores itself in log.
     */
    private static Log getInstance()
    {
        lock.lock();
        if(log == null){new Log();}
        lock.unlock();
        return log;
    }

    private Warning warningLogger = null;
    private Error errorLogger = null;
    private Fatal fatalLogger = null;
    private Debug debugLogger = null;
    private Info infoLogger = null;

    /**
     * log_level to ALL, log_to_file to false, log_path to ./logs, and log_backup_size to 1
     */
    public Log()
    {
        this("ALL",false,logPath,1);
    }

    /**
     * log_to_file to false, log_path to ./logs, and log_backup_size to 1
     * @param log_level
     */
    public Log(String log_level)
    {
        this(log_level,false,logPath,1);
    }

    /**
     * Log_path to ./logs,
     * and log_backup_size to 1
     * @param log_level
     * @param log_to_file
     */
    public Log(String log_level, boolean log_to_file)
    {
        this(log_level,log_to_file,logPath,1);
    }

    /**
     * Uses log_path as path, and log_backup_size to 1
     * @param log_level - ALL | DEBUG | INFO | WARN | ERROR | FATAL | OFF
     * @param log_to_file - log files are true, only log on console is false
     */
    public Log(String log_level, boolean log_to_file, String log_path)
    {
       this(log_level,log_to_file,log_path,1);
    }

    /**
     * Log_path to ./logs
     * @param log_level
     * @param log_to_file
     * @param log_backup_size
     */
    public Log(String log_level, boolean log_to_file, int log_backup_size)
    {
        this(log_level, log_to_file,logPath,log_backup_size);
    }

    /**
     * Constructor
     * @param log_level - ALL | DEBUG | INFO | WARN | ERROR | FATAL | OFF
     * @param log_to_file - log files are true, only log on console is false
     * @param path - the path to the directory where the log files should be located
     * @param log_backup_size - the size of how many backup files should be used, NOTE: this must be at least 1
     */
    public Log(String log_level, boolean log_to_file, String path, int log_backup_size)
    {
        lock.lock();
        if(started)
        {
            lock.unlock();
            warning("Logger-05","The Logger has already been initiated");
            return;
        }
        started = true;
        
        try
        {
            // One layout is shared by the console and all files. It gives the level padded to five
            // characters, the quoted thread name, an ISO8601 timestamp, the message and a newline.
            PatternLayout layout = new PatternLayout("[%-5p] '%t' %d{ISO8601} %m%n");

            ConsoleAppender consoleAppender = new ConsoleAppender(layout);

            Logger.getRootLogger().addAppender(consoleAppender);
            // Bit flags: 1 means an unknown level, 2 means a corrected backup size, and 3 means
            // both.
            int warn = 0;
            Exception pathException = null;
            
            if(log_to_file)
            {
                try
                {
                    File logdir = new File(path);
                    if(!logdir.exists())
                    {
                        // mkdir creates only the last directory. If it returns false, file logging
                        // is turned off and no exception is recorded.
                        log_to_file = logdir.mkdir();
                    }
                }catch(Exception e)
                {
                    log_to_file = false;
                    pathException = e;
                }
            }

            // Level names match case-insensitively. The threshold is set on the root logger, and
            // the five per-level loggers inherit it.
            if("all".equalsIgnoreCase(log_level))
            {
                Logger.getRootLogger().setLevel(Level.ALL);
            }else if("debug".equalsIgnoreCase(log_level))
            {
                Logger.getRootLogger().setLevel(Level.DEBUG);
            }else if("info".equalsIgnoreCase(log_level))
            {
                Logger.getRootLogger().setLevel(Level.INFO);
            }
            else if("warn".equalsIgnoreCase(log_level))
            {
                Logger.getRootLogger().setLevel(Level.WARN);
            }
            else if("error".equalsIgnoreCase(log_level))
            {
                Logger.getRootLogger().setLevel(Level.ERROR);
            }
            else if("fatal".equalsIgnoreCase(log_level))
            {
                Logger.getRootLogger().setLevel(Level.FATAL);
            }else if("off".equalsIgnoreCase(log_level))
            {

                Logger.getRootLogger().setLevel(Level.OFF);
            }else
            {
                // A null or unknown level falls back to ALL and is reported as Logger-01 once the
                // loggers exist.
                warn++;
                //log_level inputed is not valid, log_level is set to ALL
                Logger.getRootLogger().setLevel(Level.ALL);
            }

            // Zero or negative backup counts become 1 and are reported as Logger-02.
            if(log_backup_size <= 0)
            {
                warn+=2;
                log_backup_size = 1;
            }

            // The warnings below are logged only after this point, because these objects hold the
            // loggers and file appenders.
            errorLogger = new Error(log_to_file,path,log_backup_size,layout);
            warningLogger = new Warning(log_to_file,path,log_backup_size,layout);
            fatalLogger = new Fatal(log_to_file,path,log_backup_size,layout);
            infoLogger = new Info(log_to_file,path,log_backup_size,layout);
            debugLogger = new Debug(log_to_file,path,log_backup_size,layout);
            
            if(warn == 1 || warn == 3)
            {
                warningLogger.log("Logger-01","Log level set to 'ALL', as log level was not any of the following:\n ALL | DEBUG | INFO | WARN | ERROR | FATAL | OFF");

            }
            if(warn== 2 || warn == 3)
            {
                warningLogger.log("Logger-02","log backup size must be greater than 0");
            }
            // File logging was already switched off for this case, so this error appears on the
            // console only.
            if(pathException != null)
            {
                errorLogger.log("Logger-03","Your log path has caused an exception",pathException);
            }

        }catch(Exception ex)
        {
            System.out.println("ERROR: Logger could not be initiated!");
            ex.printStackTrace();
            // From here on, the static methods bypass log4j.
            initiated = false;
        }
        // This is null when construction failed before the info logger was built.
        if(infoLogger != null)
        {
            infoLogger.log("Logger-04","Logger started");
        }
        // This is set even after a failure, so getInstance does not try construction again.
        log = this;
        lock.unlock();

    }

    /**
     * Fatal error
     * @param id
     * The id is what will appear in the log
     * @param message
     */
    public static void fatalError(String id, String message)
    {
        // While initiated, this delegates to the singleton. Otherwise it prints "[Fatal Error]
        // <date> <id>" and then the message and stack trace to System.out. Every other level
        // method follows the same pattern with its own tag.
        if(initiated)
        {
            getInstance().fatalLogger.log(id,message);
        }else
        {
            System.out.println("[Fatal Error] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,null);
        }
    }


    /**
     * Fatal error
     * @param id
     * The id is what will appear in the log
     * @param e
     */
    public static void fatalError(String id, Exception e)
    {
        if(initiated)
        {
            getInstance().fatalLogger.log(id, e);
        }else
        {
            System.out.println("[Fatal Error] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(null,e);
        }
    }

    /**
     * Fatal error
     * @param id
     * The id is what will appear in the log
     * @param message
     * @param e
     */
    public static void fatalError(String id, String message, Exception e)
    {
        if(initiated)
        {
            getInstance().fatalLogger.log(id, message, e);
        }else
        {
            System.out.println("[Fatal Error] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,e);
        }
    }

    /**
     * Error. For unexpected behavior.
     * @param id
     * The id is what will appear in the log
     * @param message
     */
    public static void error(String id, String message)
    {
        if(initiated)
        {
            getInstance().errorLogger.log(id, message);
        }else
        {
            System.out.println("[Error] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,null);
        }
    }


    /**
     * Error. For unexpected behavior.
     * @param id
     * The id is what will appear in the log
     * @param e
     */
    public static void error(String id, Exception e)
    {
        if(initiated)
        {
            getInstance().errorLogger.log(id, e);
        }else
        {
            System.out.println("[Error] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(null,e);
        }
    }


    /**
     * Error. For unexpected behavior.
     * @param id
     * The id is what will appear in the log
     * @param message
     * @param e
     */
    public static void error(String id, String message, Exception e)
    {
        if(initiated)
        {
            getInstance().errorLogger.log(id, message, e);
        }else
        {
            System.out.println("[Error] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,e);
        }
    }

    /**
     * Warning. For unpredicted events
     * @param id
     * The id is what will appear in the log
     * @param message
     */
    public static void warning(String id, String message)
    {
        if(initiated)
        {
            getInstance().warningLogger.log(id, message);
        }else
        {
            System.out.println("[Warning] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,null);
        }
    }


    /**
     * Warning. For unpredicted events
     * @param id
     * The id is what will appear in the log
     * @param e
     */
    public static void warning(String id, Exception e)
    {
        if(initiated)
        {
            getInstance().warningLogger.log(id, e);
        }else
        {
            System.out.println("[Warning] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(null,e);
        }
    }

    /**
     * Warning. For unpredicted events
     * @param id
     * The id is what will appear in the log
     * @param message
     * @param e
     */
    public static void warning(String id, String message, Exception e)
    {
        if(initiated)
        {
            getInstance().warningLogger.log(id, message, e);
        }else
        {
            System.out.println("[Warning] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,e);
        }
    }

    /**
     * Info. For informative events
     * @param id
     * The id is what will appear in the log
     * @param message
     */
    public static void info(String id, String message)
    {
        if(initiated)
        {
            getInstance().infoLogger.log(id, message);
        }else
        {
            System.out.println("[Info] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,null);
        }
    }
    /**
     * Debug. for debugging you code
     * @param id
     * The id is what will appear in the log
     * @param message
     */
    public static void debug(String id, String message)
    {
        if(initiated)
        {
            getInstance().debugLogger.log(id, message);
        }else
        {
            System.out.println("[Debug] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,null);
        }
    }


    /**
     * Debug. for debugging you code
     * @param id
     * The id is what will appear in the log
     * @param e
     */
    public static void debug(String id, Exception e)
    {
        if(initiated)
        {
            getInstance().debugLogger.log(id, e);
        }else
        {
            System.out.println("[Debug] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(null,e);
        }
    }

    /**
     * Debug. for debugging you code
     * @param id
     * The id is what will appear in the log
     * @param message
     * @param e
     */
    public static void debug(String id, String message, Exception e)
    {
        if(initiated)
        {
            getInstance().debugLogger.log(id, message, e);
        }else
        {
            System.out.println("[Debug] " + new Date(System.currentTimeMillis()).toString()+" <"+id+">");
            printMessage(message,e);
        }
    }

    /**
     * A null id becomes "<unknown>", and a message goes on its own indented line. Example: id
     * "A-1" with message "down" gives "<A-1>\n down". A null message leaves only the id tag.
     */
    protected static String buildMessage(String id, String message)
    {
        StringBuffer sb = new StringBuffer(200);
        if(id != null)
        {
            sb.append( '<').append( id).append( ">");
        }else
        {
            sb.append("<unknown>");
        }
        if(message != null)
        {
            sb.append("\n ").append( message);
        }
        return sb.toString();
    }

    /**
     * Prints the message with one leading space and ends the line unless the message already ends
     * with '\n'. An empty message prints a space and a newline. Stack traces go to System.out, not
     * System.err.
     */
    private static void printMessage(String message, Exception e)
    {
        if(message != null)
        {
            System.out.print(" " + message);
            if(message.length() == 0 || message.charAt(message.length()-1) != '\n')
            {
                System.out.println();
            }
        }
        if(e != null)
        {
            e.printStackTrace(System.out);
        }
    }

}
