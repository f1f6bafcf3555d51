package ida.base;

import ida.base.config.PathResolver;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

import tf.base.HPLogManager;

/**
 * Static entry point for the log4j setup, run in two phases. initLogging comes first: it adds
 * console output, an optional file appender in the temp folder, and redirection of stdout and
 * stderr. initFileLogging comes second and is given the appender from phase one, so file logging
 * continues in the log directory.
 */
public class ApplicationLogService 
{
    private static final Logger log = Logger.getLogger(ApplicationLogService.class);
    
    /**
     * ISO8601 timestamp, level padded to 5 characters, caller location padded to 65 characters,
     * then the message and a line break.
     */
    public static final PatternLayout debugLayout = new PatternLayout("%d{ISO8601} %-5p[ %-65l ] : %m%n");
    
    /**
     * Set once by getLogDirectory and never recomputed afterwards.
     */
    private static File logDirectory = null;
    
    public final static long START_TIME = System.currentTimeMillis();
    
    public final static String STANDARD_FILE_LOGGER_NAME = "ida";
    public final static String STANDARD_ERROR_FILE_LOGGER_NAME = "idaErrorLog";
    
    /**
     * @return directory where the application log files are stored.<br> 
     */
    public static File getLogDirectory()
    {
        // Resolved on the first call only, so later changes to the app data location are not
        // picked up.
        if(logDirectory == null)
        {
            File dir = PathResolver.getAppDataLocalDir();
            // An empty File resolves to the working directory, so logs then go to
            // "<workdir>/logs", e.g. /opt/app/logs.
            if(dir == null)
                dir = new File("");
            logDirectory = new File(dir.getAbsolutePath() + File.separator + "logs");
        }
        return logDirectory;
    }
    
    /**
     * initializes the logging procedure by configuring the log4j logging framework.<br>
     * First of all the console output will be activated. The provided file logger 
     * will be used as second log output device but its initialization will be 
     * delayed. A later file logger reinitialization via second phase init method 
     * {@link #initFileLogging(FileAppender)} must occur to activate the file logging.
     * <br><br>
     * Furthermore the 'stdout' and 'stderror' default stream of this java application 
     * will be redirected to log4j.
     * <br><br>
     * You should call this method at the earliest phase of your application execution. 
     * It reduces the chance for misses of events of your user especially concerning 
     * errors posted to the stderr stream.
     * <br><br>
     * It is recommend to call this method at the first line on start of the main method 
     * in the main class of your application.  
     * 
     * @param logFolder name of the initial log folder inside the temp directory
     * @return file appender which does not initialized itself as file logger at 
     * this time! This returned props file appender must be put into the file logger 
     * initialization functions!
     */
    public static FileAppender initLogging(String logFolder)
    {
        return initLogging(debugLayout, logFolder);
    }
    
    /**
     * Set at the end of the first initLogging call, which makes every later call a no-op.
     */
    private static boolean logInit = false;
    /**
     * initializes the logging procedure by configuring the log4j logging framework.<br>
     * First of all the console output will be activated. The provided file logger 
     * will be used as second log output device but its initialization will be 
     * delayed. A later file logger reinitialization via second phase init method 
     * {@link #initFileLogging(FileAppender)} must occur to activate the file logging.
     * <br><br>
     * Furthermore the 'stdout' and 'stderror' default stream of this java application 
     * will be redirected to log4j.
     * <br><br>
     * You should call this method at the earliest phase of your application execution. 
     * It reduces the chance for misses of events of your user especially concerning 
     * errors posted to the stderr stream.
     * <br><br>
     * It is recommend to call this method at the first line on start of the main method 
     * in the main class of your application.  
     * 
     * @param logLayoutConsole layout for the console logging
     * @param logFolder name of the initial log folder inside the temp directory
     * @return file appender which does not initialized itself as file logger at 
     * this time! This returned props file appender must be put into the file logger 
     * initialization functions! null if logging was already initialized.
     */
    public static FileAppender initLogging(Layout logLayoutConsole, String logFolder)
    {
        // A repeated call returns null, so callers must keep the appender returned by the first
        // call.
        if(logInit)
        {
            return null;
        }
        
        try
        {
            // A null layout only skips console output; the level and the stream redirection still
            // apply.
            if(logLayoutConsole != null)
            {
                // write to console
                Logger.getRootLogger().addAppender(new ConsoleAppender(logLayoutConsole));
            }
            
            // With the root at DEBUG, all events from debug upward pass unless a logger sets its
            // own level.
            Logger.getRootLogger().setLevel(Level.DEBUG);
            
            log.debug("*** Logger initialized ***");
        }
        catch(Exception ex)
        {
            // Printed to stderr, which has not been redirected yet at this point, so it reaches
            // the real console.
            ex.printStackTrace();
        }
        
        FileAppender fa = null;
        
        // With a null folder there is no temp file appender and no stream redirection, and fa
        // stays null.
        if(logFolder != null)
        {
            String tmpDir = System.getProperty("java.io.tmpdir");
            File tmp = new File(tmpDir);
            // If the temp directory is missing or not writable, no appender is created, but the
            // streams are still redirected.
            if(tmp.exists() && tmp.canWrite())
            {
                File fileLogger = new File(tmp, logFolder);
                if(!fileLogger.exists())
                {
                    if(!fileLogger.mkdir())
                    {
                        // error
                        log.warn("Chould not create filelogger to " + fileLogger.getAbsolutePath());
                    }
                }
                // Checked again because mkdir may have failed, in which case fa stays null.
                if(fileLogger.exists())
                {
                    fa = HPLogManager.createFileLogger(fileLogger, STANDARD_FILE_LOGGER_NAME);
                }
            }
            
            // redirect System.out to Log4j to also redirect Stdout to log file later
            Logger logger = Logger.getLogger("stdout");
            // The PrintStream is created with autoflush, so each println is flushed at once.
            LoggingOutputStream los = new LoggingOutputStream(logger, StdOutErrLevel.STDOUT);
            System.setOut(new PrintStream(los, true));
            // This line already passes through the "stdout" logger.
            System.out.println("Redirected System.out to Log4j");
            
            // redirect System.err to log4j to also redirect errors in stderr to log file later
            logger = Logger.getLogger("stderr");
            los = new LoggingOutputStream(logger, StdOutErrLevel.STDERR);
            System.setErr(new PrintStream(los, true));
            // Written to System.out, so this line is logged by the stdout logger, not the stderr
            // one.
            System.out.println("Redirected System.err to Log4j"); 
        }
        
        // Set even when logFolder was null, so redirection cannot be added by a later call.
        logInit = true;
        
        return fa;
    }
    
    /**
     * second phase init to activate intialized file logging from the prvious 
     * init to continue initialization phase
     * 
     * @param initialFileAppender file appender returned by the first phase init
     */
    public static void initFileLogging(FileAppender initialFileAppender)
    {
        // Same directory as getLogFilesSince and createFileLogger use.
        File dir = getLogDirectory();
        
        HPLogManager.createFileLogger(dir, STANDARD_FILE_LOGGER_NAME, initialFileAppender, true);
        
        // Runs after the file logger is created so that the environment lines end up in the file.
        logImportantPreFileLogInfos();
    }
    
    /**
     * logs important system and environment infos after the file logger got initialized
     */
    private static void logImportantPreFileLogInfos()
    {
        log.debug("*** Filelogger initialized ***");
        
        String os = System.getProperty("os.name");
        log.debug("System property 'os.name':" + os + " ; os family:" + OSCheck.getOperatingSystemType());
        log.info("Detected OSType:" + OSCheck.getOperatingSystemType().toString());
        
        String systemAppData = System.getenv("APPDATA");
        log.info("System property APPDATA:" + systemAppData);
        
        PathResolver.logAll();
        
        log.info("java.version:" + System.getProperty("java.version"));
        log.info("work dir:" + new File("").getAbsolutePath());
        
        // restart
        log.info("full program restart commands:" + IDAStringOperations.joinRuntimeArguments(JavaRestart.getRestartCommands(false)));
    }
    
    
    /**
     * Creates a file logger with the given name in the logging directory.
     * 
     * @param name name of the file logger
     * @param appenderToContinue file appender whose logging will be continued by the new file logger
     */
    public static void createFileLogger(String name, FileAppender appenderToContinue)
    {
        File dir = getLogDirectory();
        
        HPLogManager.createFileLogger(dir, name, appenderToContinue, true);
    }
    
    /**
     * @param begin earliest calendar from which on the last changed files
     * will be returned
     * @return all log files in the log directory with last modification at or 
     * after begin.<br>
     * null if begin calendar is null or the log directory does not exist.
     */
    public static File[] getLogFilesSince(Calendar begin)
    {
        // A null begin gives null, which is distinct from an empty array meaning no match.
        if(begin == null)
            return null;
        File ldir = getLogDirectory();
        if(ldir != null && ldir.isDirectory())
        {
            List<File> list = new ArrayList<>(5);
            // Only names ending in ".log" are listed; something like "ida.log.1" is not.
            File[] childFiles = ldir.listFiles((File file) -> 
            {
                return file.getName().endsWith(".log");
            });
            // listFiles returns null on an I/O error, and in that case an empty array is returned.
            if(childFiles != null)
            {
                for (File f : childFiles) 
                {
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTimeInMillis(f.lastModified());
                    // The bound is inclusive. A file that vanished reports lastModified 0 and is
                    // excluded unless begin is at or before the epoch.
                    if(begin.getTimeInMillis() <= gc.getTimeInMillis())
                    {
                        list.add(f);
                    }
                }
            }
            return list.toArray(new File[0]);
        }
        return null;
    }

    public static void openLogFile() 
    {
        // Finds only an appender attached to the root logger under the name "ida".
        FileAppender fa = getFileAppender(ApplicationLogService.STANDARD_FILE_LOGGER_NAME);
        if(fa != null)
        {
            FileOperations.openOrEditFile(new File(fa.getFile()));
        }
        else
        {
            log.info("There was no log file initialized (look up settings!).");
        }
    }
    
    /**
     * Returns null when the root logger has no appender of that name, or when it is not a
     * FileAppender.
     */
    public static FileAppender getFileAppender(String name)
    {
        Appender appender = Logger.getRootLogger().getAppender(name);
        
        if(appender instanceof FileAppender)
            return (FileAppender) appender;
        
        return null;
    }

}
