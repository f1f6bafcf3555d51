/*
 * Checks that the command list for restarting the JVM repeats the current launch: java from
 * java.home, or from a jdk-17 folder in the install folder when one exists, then the JVM input
 * arguments and the running main class or jar. A -jar launch from a path containing a space is
 * faked by changing two system properties, which are restored afterwards.
 */
package ida.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ida.base.config.PathResolver;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class JavaRestartTest
{
    @Test
    void restartCommandsRepeatTheRunningCommand(@TempDir File install)
    {
        PathResolver.setExecutionDirectory(install);
        List<String> cmd = Arrays.asList(JavaRestart.getRestartCommands(false));
        assertEquals(new File(System.getProperty("java.home"), "bin/java").getAbsolutePath(), cmd.get(0));
        // sun.java.command holds the main class or jar followed by the program arguments, so its
        // first token is the entry point.
        String main = System.getProperty("sun.java.command").split(" ")[0];
        assertTrue(cmd.contains(main), cmd.toString());
        assertTrue(cmd.containsAll(java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments()));

        // a JDK shipped in the install folder is preferred
        new File(install, "jdk-17/bin").mkdirs();
        cmd = Arrays.asList(JavaRestart.getRestartCommands(false));
        // Once install/jdk-17/bin exists, its java is chosen, even though only the folder was
        // created and no executable is in it.
        assertEquals(new File(install, "jdk-17/bin/java").getAbsolutePath(), cmd.get(0));

        // started with -jar from a folder whose name holds a space
        String command = System.getProperty("sun.java.command");
        String classPath = System.getProperty("java.class.path");
        System.setProperty("sun.java.command", "/opt/IDA Software/ida.jar -debug");
        System.setProperty("java.class.path", "/opt/IDA Software/ida.jar");
        try
        {
            cmd = Arrays.asList(JavaRestart.getRestartCommands(false));
            // The last three entries must keep the jar path, space included, as one item, with
            // -debug passed on as a separate argument.
            assertEquals(List.of("-jar", "/opt/IDA Software/ida.jar", "-debug"), cmd.subList(cmd.size() - 3, cmd.size()));
        }
        finally
        {
            System.setProperty("sun.java.command", command);
            System.setProperty("java.class.path", classPath);
        }
    }
}
