/*
 * Restarts the running JVM with the same java binary, VM options, main entry and arguments.
 * getRestartCommands rebuilds that command line from the runtime MX bean and system properties.
 * restartApplication starts the new process from a shutdown hook and then exits, so the new
 * process starts only as the current one shuts down.
 */
package ida.base;

import ida.base.config.PathResolver;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class JavaRestart {
  private static final Logger log = Logger.getLogger(JavaRestart.class);

  public static final String SUN_JAVA_COMMAND = "sun.java.command";

  /**
   * Any failure, including the RuntimeExceptions of getRestartCommands, is rethrown as an
   * IOException. After System.exit the method does not return normally.
   */
  public static void restartApplication() throws IOException {
    try {
      String[] cmd = getRestartCommands(false);

      log.info("Restart commands:" + Arrays.toString(cmd));

      ProcessBuilder pb = new ProcessBuilder().directory(PathResolver.getExecutionDirectory()).command(cmd);

      // An error starting the new process can only be logged here, because the JVM is already
      // exiting.
      Runtime.getRuntime().addShutdownHook(new Thread(() -> {
        try {
          pb.start();
        } catch (IOException e1) {
          log.error("could not restart IDA process", e1);
        }
      }));

      System.exit(0);

    } catch (Exception e) {
      throw new IOException("Error while trying to restart the application", e);
    }
  }

  /**
   * A runtime bundled in the execution directory wins over java.home. If several entries match,
   * the first one in listFiles order is used.
   */
  private static File getJavaDir() {
    File execDir = PathResolver.getExecutionDirectory();
    File[] jdk = execDir.listFiles((ff) -> {
      return (ff.isDirectory() && ff.getName().startsWith("jdk")) ||
          (ff.getName().startsWith("jre"));
    });
    if (jdk != null && jdk.length > 0) {
      return jdk[0];
    }

    String javaHome = System.getProperty("java.home");
    if (javaHome != null) {
      return new File(javaHome);
    }
    return null;
  }

  public static String[] getRestartCommands(boolean withAgentLib) {
    // java binary
    File javaDir = getJavaDir();
    if (javaDir == null || !javaDir.exists()) {
      throw new RuntimeException("cannot determine java directory under" + javaDir.getAbsolutePath());
    }

    File javaBin = new File(javaDir, "bin");
    if (!javaBin.exists()) {
      throw new RuntimeException("cannot determine java bin directory under" + javaBin.getAbsolutePath());
    }

    String javaExe = new File(javaBin, "java").getAbsolutePath();

    // vm arguments
    RuntimeMXBean runtimeBean = ManagementFactory.getRuntimeMXBean();
    List<String> vmArguments = runtimeBean.getInputArguments();

    List<String> cmd = new ArrayList<>(5);
    cmd.add(javaExe);

    // Options containing -agentlib, such as a debugger agent, are dropped unless withAgentLib is
    // set. The match ignores case.
    for (String arg : vmArguments) {
      boolean agentLib = arg.toLowerCase(Locale.ROOT).contains("-agentlib");
      if (agentLib && !withAgentLib) {
        continue;
      }
      cmd.add(arg);
    }

    // program main and program arguments
    String javaCommand = System.getProperty(SUN_JAVA_COMMAND);
    // started with -jar, the class path is that jar, whose path may hold spaces
    String classPath = System.getProperty("java.class.path");
    // With classPath C:/my app/ida.jar and command "C:/my app/ida.jar -x", cutting the prefix and
    // splitting gives ["", "-x"], and element 0 then becomes the jar path, so the space inside the
    // path survives.
    boolean startedFromJar = classPath.endsWith(".jar") && (javaCommand + " ").startsWith(classPath + " ");
    String[] mainCommand = (startedFromJar ? javaCommand.substring(classPath.length()) : javaCommand).split(" ");
    if (startedFromJar) {
      mainCommand[0] = classPath;
    }

    // program main is a jar
    if (mainCommand[0].endsWith(".jar")) {
      // Tokens after the main entry follow as program arguments.
      cmd.add("-jar");
      cmd.add(new File(mainCommand[0]).getPath());
    } else {
      // else it's a main class started from the class path
      cmd.add("-cp");
      cmd.add(classPath);
      cmd.add(mainCommand[0]);
    }

    // finally add program arguments
    cmd.addAll(Arrays.asList(mainCommand).subList(1, mainCommand.length));

    return cmd.toArray(new String[0]);
  }
}
