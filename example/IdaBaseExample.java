/*
 * Example: the IDA program's part with ida-base, and no more. It takes an install folder holding config/ and db/.
 * Run it as the README says.
 */
import ida.base.ApplicationLogService;
import ida.base.ReleaseInfos;
import ida.base.config.PathResolver;
import ida.base.gui.basement.UMH;
import ida.base.gui.basement.WindowTools;

import java.io.File;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.FileAppender;

public class IdaBaseExample
{
    public static void main(String[] args) throws Exception
    {
        PrintStream console = System.out; // initLogging redirects System.out into the log
        FileAppender firstLog = ApplicationLogService.initLogging("idaExampleLog");
        // args[0] must name the install folder; without an argument this throws
        // ArrayIndexOutOfBoundsException.
        PathResolver.setExecutionDirectory(new File(args[0]).getAbsoluteFile());
        PathResolver.initDirs();
        // Must follow initDirs, because the log file then lies in logs/ under the local app-data
        // folder; lines logged before this still end up in it.
        ApplicationLogService.initFileLogging(firstLog);
        PathResolver.copyConfigsIfNecessary();

        String info = "IDA " + ReleaseInfos.getVersion() + "\nKonfiguration: " + PathResolver.getConfigDir();
        // Goes to the saved stream so the text reaches the console, not only the log.
        console.println(info);

        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame(ReleaseInfos.SOFTWARE_NAME.getTranslation());
            frame.setSize(500, 300);
            frame.setVisible(true);
            WindowTools.appWindow = frame;
            UMH.info(info); // on the event thread the message waits for OK
            // Runs only after the user has confirmed the message.
            frame.dispose();
        });
    }
}
