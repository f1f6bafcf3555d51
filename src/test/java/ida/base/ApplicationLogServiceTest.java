/*
 * Checks the two-step start of logging. initLogging first writes to a folder under the system temp
 * directory and takes over System.out and System.err. Once PathResolver knows the install folder,
 * initFileLogging switches to the logs folder under local app data, and lines printed before the
 * switch are found in the final file. The test also checks an extra named file logger and the
 * lookup of log files by modification time.
 */
package ida.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ida.base.config.PathResolver;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationLogServiceTest
{
    @Test
    void stdoutLineReachesTheLogFileInTheLogFolder(@TempDir File install) throws IOException
    {
        // The console streams are kept because initLogging replaces System.out and System.err; the
        // finally block puts them back so later tests print to the console again.
        PrintStream out = System.out;
        PrintStream err = System.err;
        try
        {
            // The start time is set one minute back, so log files written during this test count
            // as modified after it.
            Calendar start = Calendar.getInstance();
            start.add(Calendar.MINUTE, -1);
            FileAppender first = ApplicationLogService.initLogging("idaTestLog");
            File tmp = new File(System.getProperty("java.io.tmpdir"));
            // The first log file lives in a folder named after the argument, directly under
            // java.io.tmpdir.
            assertEquals(new File(tmp, "idaTestLog/ida.log").getAbsolutePath(), first.getFile());
            System.out.println("printed to System.out");
            System.err.println("printed to System.err");

            PathResolver.setExecutionDirectory(install);
            PathResolver.initDirs();
            ApplicationLogService.initFileLogging(first);

            File logFile = new File(PathResolver.getAppDataLocalDir(), "logs/ida.log");
            assertEquals(logFile.getAbsolutePath(), ApplicationLogService.getFileAppender("ida").getFile());
            String log = Files.readString(logFile.toPath());
            // (?s) lets .* match across line breaks, so the STDOUT tag and the printed text may
            // sit anywhere in the multi-line log.
            assertTrue(log.matches("(?s).*STDOUT.*printed to System.out.*"), log);
            assertTrue(log.matches("(?s).*STDERR.*printed to System.err.*"), log);
            assertTrue(log.contains("*** Filelogger initialized ***"), log);

            ApplicationLogService.createFileLogger("second", null);
            // A logger of this test class writes to the new second file as well; only that file is
            // read back here.
            Logger.getLogger(getClass()).info("to both logs");
            File second = new File(logFile.getParentFile(), "second.log");
            assertTrue(Files.readString(second.toPath()).contains("to both logs"));
            List<File> since = Arrays.asList(ApplicationLogService.getLogFilesSince(start));
            assertTrue(since.contains(logFile) && since.contains(second), since.toString());
            // A null start gives null, not an empty array.
            assertNull(ApplicationLogService.getLogFilesSince(null));
        }
        finally
        {
            System.setOut(out);
            System.setErr(err);
        }
    }
}
