package ida.base;

import ida.base.gui.basement.UMH;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

import org.apache.log4j.Logger;

import tf.base.Trans;

public class IDAFileOperations {
  private static final Logger log = Logger.getLogger(IDAFileOperations.class);

  private static final Trans COULD_NOT_COPY_APP_DATA = new Trans("COULD_NOT_COPY_APP_DATA",
      "Fehler beim Kopieren der Anwendungsdaten von '%s' nach '%s'");

  /**
   * copy the application data dir to the target dir if necessary:
   * 
   * the copy is only done if the target dir does not exist yet or is empty.
   */
  public static void copyAppData(File sourceDir, File targetDir, boolean justMove) {
    if (!sourceDir.exists()) {
      log.warn("abort copy process: sourceDir '" + sourceDir.getAbsolutePath() + "' does not exist");
      return;
    }
    if (targetDir.equals(sourceDir)) {
      log.warn("abort copy process: sourceDir '" + sourceDir.getAbsolutePath() + "' is identical with targetDir");
      return;
    }


    // An existing non-empty target is never written to, so data already there is kept. An empty
    // existing directory is filled.
    if (targetDir.exists()) {
      File[] files = targetDir.listFiles();
      // listFiles gives null when the path is not a readable directory. Only a plain file aborts
      // here; any other null result continues to the copy.
      if (files != null) {
        int nfiles = files.length;
        if (nfiles > 0) {
          log.debug("abort copy process: targetDir '" + targetDir.getAbsolutePath() + "' exist with " + nfiles + " files");
          return;
        }
      } else {
        if (targetDir.isFile()) {
          log.debug("abort copy process: targetDir '" + targetDir.getAbsolutePath() + "' exist as file");
          return;
        }
      }
    }

    if (!targetDir.exists() && !targetDir.mkdirs()) {
      log.warn("Could not create targetDir under " + targetDir.getAbsolutePath());
      return;
    }

    try {
      log.debug("Start copy from '" + sourceDir.getAbsolutePath() + "' to '" + targetDir.getAbsolutePath() + "'");
      // A false result means at least one entry failed. Other entries may already be copied or
      // moved, so the target can be partly filled.
      if (!copyFileOrFolder(sourceDir, targetDir, justMove)) {
        log.error(COULD_NOT_COPY_APP_DATA.getTranslationLog(sourceDir.getAbsolutePath(), targetDir.getAbsolutePath()));
        UMH.error(COULD_NOT_COPY_APP_DATA.getTranslation(sourceDir.getAbsolutePath(), targetDir.getAbsolutePath()));
      }
    } catch (Exception e) {
      log.error(COULD_NOT_COPY_APP_DATA.getTranslationLog(), e);
      UMH.error(COULD_NOT_COPY_APP_DATA.getTranslation(sourceDir.getAbsolutePath(), targetDir.getAbsolutePath()), e);
    }
  }

  /**
   * @see copyFileOrFolder(File source, File target, boolean justMove, Set<String> excludes)
   */
  public static boolean copyFileOrFolder(File source, File target, boolean justMove) {
    return copyFileOrFolder(source, target, justMove, null);
  }

  /**
   * copy files from source to target.
   * 
   * @param source
   *          source directory (or file)
   * @param target
   *          target directory (or file)
   * @param justMove
   *          if true move will be executed instead of copy
   * @param excludes
   *          some file names that will be excluded from copying
   * @return if everything went fine true, false if errors occurred
   */
  public static boolean copyFileOrFolder(File source, File target, boolean justMove, Set<String> excludes) {
    if (source.isDirectory()) {
      if (!target.exists()) {
        if (!target.mkdirs()) {
          log.warn("could not create" + target.getAbsolutePath());
          return false;
        }
      }
      String files[] = source.list();
      boolean anyErr = false;
      if (files != null) {
        for (String file : files) {
          // Excludes match the bare entry name at every depth, not a relative path.
          if (excludes != null && excludes.contains(file)) {
            continue;
          }
          File srcFile = new File(source, file);
          File destFile = new File(target, file);

          // A failed entry does not stop the loop. The remaining entries are still processed and
          // only the combined result reports the error.
          boolean success = copyFileOrFolder(srcFile, destFile, justMove, excludes);
          if (!success) {
            anyErr = true;
          }
        }
      }
      // A source directory whose listing fails yields true with an empty target.
      return !anyErr;
    }
    // Only files are moved; emptied source directories stay in place.
    if (justMove) {
      return moveFile(source, target);
    }
    return copyFile(source, target);
  }

  /**
   * try to move a file. if it is not possible to move/rename a file just copy
   * it and delete the source on success.
   * if we could not delete the source file we will ask for the deletion when
   * the VM terminates.
   * 
   * @param source
   *          file
   * @param target
   *          target file
   * @return succesful moved/copied or not
   */
  public static boolean moveFile(File source, File target) {
    // try to move the file just by renaming
    boolean success = source.renameTo(target);
    if (success) {
      return true; // job done here
    }

    // if we cannot move the file, we will copy it to the new target
    success = copyFile(source, target);

    // if everything went fine, remove the source file
    // mark the file for deletion if the VM terminates.
    if (success) {
      // When delete fails, the file exists in both places until the VM exits, and the move still
      // counts as successful.
      if (!source.delete()) {
        log.warn("Could not delete file '" + source.getAbsolutePath() + "'. Marking it for deletion when VM terminates.");
        source.deleteOnExit();
      }
    }

    return success;
  }

  /**
   * copy one file to another.
   * 
   * @param source
   * @param target
   */
  public static boolean copyFile(File source, File target) {
    // FileOutputStream truncates an existing target. Both streams are closed even on failure.
    try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target);) {
      byte[] buffer = new byte[1024];
      int length;
      while ((length = in.read(buffer)) > 0) {
        out.write(buffer, 0, length);
      }
      return true;
    } catch (Exception e) {
      log.error("error during file copy", e);
    }
    return false;
  }

  /**
   * Prefix match of the absolute path against each file-system root, e.g. "D:\data" against "D:\".
   * On Unix the single root "/" prefixes every absolute path.
   */
  public static boolean isDriveAvailable(File f) {
    for (File root : File.listRoots()) {
      if (f.getAbsolutePath().startsWith(root.getAbsolutePath())) {
        return true;
      }
    }
    return false;
  }


  /**
   * Replaces path separators and characters not allowed in Windows file names, so a whole path
   * becomes one flat name, e.g. "C:\a/b" becomes "C;#a%b". Distinct paths can collide, e.g. "a|b"
   * and "aIb" both give "aIb".
   */
  public static String toFileName(File file) {
    String path = file.getAbsolutePath();
    StringBuilder buff = new StringBuilder();
    for (int i = 0; i < path.length(); i++) {
      char c = path.charAt(i);
      if (c == '/') {
        c = '%';
      } else if (c == '\\') {
        c = '#';
      } else if (c == ':') {
        c = ';';
      } else if (c == '*') {
        c = '+';
      } else if (c == '?') {
        c = '!';
      } else if (c == '<') {
        c = '[';
      } else if (c == '>') {
        c = ']';
      } else if (c == '"') {
        c = '\'';
      } else if (c == '|') {
        c = 'I';
      }
      buff.append(c);
    }
    return buff.toString();
  }
}
