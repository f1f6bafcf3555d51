/*
 * Copies one file's bytes into another through a 65535-byte buffer. Copy errors are logged and
 * also shown through UMH.error, while close errors are only logged. Both messages fill their %s
 * placeholders with absolute paths.
 */
package ida.base.io;

import ida.base.gui.basement.UMH;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.log4j.Logger;

import tf.base.Trans;

public class FileOpsWorker {
    private static final Logger log = Logger.getLogger(FileOpsWorker.class);

    /**
     * ERROR_COPYING takes the source path and then the destination path.
     */
    private static final Trans ERROR_CLOSING = new Trans("ERROR_CLOSING",
            "Fehler beim Schließen der Datei %s");
    private static final Trans ERROR_COPYING = new Trans("ERROR_COPYING",
            "Fehler beim Kopieren\n" +
                    "von '%s'\n" +
                    "nach '%s'");

    /**
     * Throws IOException only when a stream cannot be opened. When the destination cannot be
     * opened, the source stream is closed before the exception is rethrown. Any exception during
     * copying is caught, so the result is true only if copying and both closes succeed. The
     * destination is overwritten.
     */
    public static boolean copyFile(File src, File dest) throws IOException {
        final FileInputStream fis = new FileInputStream(src);
        final FileOutputStream fos;
        try {
            fos = new FileOutputStream(dest);
        } catch (IOException e) {
            fis.close();
            throw e;
        }
        boolean copied = true;
        try {
            copy(fis, fos);
        } catch (Exception e) {
            copied = false;
            log.error(ERROR_COPYING.getTranslationLog(src.getAbsolutePath(),
                    dest.getAbsolutePath()), e);
            UMH.error(ERROR_COPYING.getTranslation(src.getAbsolutePath(),
                    dest.getAbsolutePath()), e);
        }
        // A close failure makes the result false even when every byte was copied.
        try {
            fis.close();
        } catch (IOException e) {
            log.error(ERROR_CLOSING.getTranslationLog(src.getAbsolutePath()), e);
            return false;
        }
        try {
            fos.close();
        } catch (IOException e) {
            log.error(ERROR_CLOSING.getTranslationLog(dest.getAbsolutePath()), e);
            return false;
        }
        return copied;
    }

    private static void copy(final InputStream in,
                             final OutputStream out) throws IOException {
        byte[] buffer = new byte[65535];
        int len;

        // read returns -1 at the end; otherwise only the len bytes actually read are written.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
