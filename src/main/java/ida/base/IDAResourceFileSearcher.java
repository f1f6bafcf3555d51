/*
 * Finds a file by name in the directories PathResolver reports, trying them in turn and returning
 * the first hit. Within one directory it tries the name directly, then as a system class loader
 * resource, then by walking the directory tree, and it returns null when no stage finds it.
 */
package ida.base;

import ida.base.config.PathResolver;

import java.io.File;
import java.net.URL;
import java.util.Stack;

import org.apache.log4j.Logger;

public class IDAResourceFileSearcher {
  private static final Logger log = Logger.getLogger(IDAResourceFileSearcher.class);

  /**
   * Directory order decides the result: a match under an earlier directory hides same-named files
   * under later ones.
   */
  public static File getProjectFile(String fname) {
    for (File dir : PathResolver.getAllDirs()) {
      File f = searchInDir(fname, dir);
      if (f != null) {
        return f;
      }
    }
    return null;
  }

  public static File searchInDir(String fname, File dir) {
    File f = new File(fname);
    if (!f.isAbsolute()) {
      f = new File(dir.getAbsolutePath() + File.separatorChar + fname);
      if (f.exists()) {
        return f;
      }
    }
    if (f.exists()) {
      return f;
    }

    URL hier = ClassLoader.getSystemResource(fname);
    if (hier != null) {
      f = FileOperations.toDecodedFile(hier);
      if (f.exists()) {
        return f;
      }
    }

    // The tree walk is depth first, because the stack pops the child pushed last. fname is tried
    // relative to every visited directory, so a name such as a/b.txt matches at any depth.
    Stack<File> dirs = new Stack<>();
    if (dir.isDirectory()) {
      log.debug("Search file '" + fname + "' recursively beginning from '" + dir.getAbsolutePath() + "'");
      dirs.push(dir);
    } else {
      log.info("No directory for recursive search of '" + fname + "':" + dir.getAbsolutePath());
    }

    while (!dirs.isEmpty()) {
      File directory = dirs.pop();
      f = new File(directory.getAbsolutePath() + File.separatorChar + fname);
      if (f.exists()) {
        log.debug("Found file: " + f.getAbsolutePath());
        return f;
      }

      // listFiles gives null for an unreadable directory, and that branch is then skipped rather
      // than ending the search.
      File[] children = directory.listFiles();
      if (children == null) {
        continue;
      }
      for (File file : children) {
        if (file.isDirectory()) {
          dirs.push(file);
        }
      }
    }
    log.debug("File '" + fname + "' not found");
    return null;
  }
}
