/*
 * Stand-in for the tf library (the maker's translation and logging library), which no registry serves.
 * Only the members that ida-base calls.
 */
package tf.base;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Creates the file logs of the application on the log4j root logger.
 */
public class HPLogManager
{
    private static final Logger log = Logger.getLogger(HPLogManager.class);

    private static final Layout fileLayout = new PatternLayout("%d{ISO8601} %-5p[ %c ] : %m%n");

    /**
     * @return a file appender named name, writing dir/name.log anew, attached to the root logger; null if the file
     *         can't be opened
     */
    public static FileAppender createFileLogger(File dir, String name)
    {
        // a new file: what it holds is carried on when it is continued, so an old run's lines would stand twice
        return createFileLogger(dir, name, null, false);
    }

    /**
     * Creates the file logger dir/name.log, which continues appenderToContinue: what that appender wrote so far is
     * carried into the new file, and it is detached from the root logger and closed.
     * 
     * @param append the file appender's append flag
     * @return the new file appender, attached to the root logger; null if the file can't be opened
     */
    public static FileAppender createFileLogger(File dir, String name, FileAppender appenderToContinue, boolean append)
    {
        File logFile = new File(dir, name + ".log");
        if (!dir.isDirectory() && !dir.mkdirs())
            log.warn("cannot create log folder " + dir.getAbsolutePath());

        Layout layout = fileLayout;
        if (appenderToContinue != null)
        {
            File oldFile = new File(appenderToContinue.getFile());
            if (appenderToContinue.getLayout() != null)
                layout = appenderToContinue.getLayout();
            Logger.getRootLogger().removeAppender(appenderToContinue);
            appenderToContinue.close();
            if (!oldFile.getAbsoluteFile().equals(logFile.getAbsoluteFile()))
            {
                try (InputStream in = new FileInputStream(oldFile);
                     OutputStream out = new FileOutputStream(logFile, append))
                {
                    in.transferTo(out);
                    append = true;
                }
                catch (IOException e)
                {
                    log.error("cannot carry log '" + oldFile.getAbsolutePath() + "' into " + logFile.getAbsolutePath(), e);
                }
            }
        }

        try
        {
            FileAppender fa = new FileAppender(layout, logFile.getAbsolutePath(), append);
            fa.setName(name);
            Logger.getRootLogger().addAppender(fa);
            return fa;
        }
        catch (IOException e)
        {
            log.error("cannot create file logger " + logFile.getAbsolutePath(), e);
            return null;
        }
    }
}
