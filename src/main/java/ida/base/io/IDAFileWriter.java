/*
 * Writes a string to a file as UTF-8, first creating any missing parent directories and replacing
 * what the file held. It returns false if opening or writing fails.
 */
package ida.base.io;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Logger;

public class IDAFileWriter {

    private static final Logger log = Logger.getLogger(IDAFileWriter.class);

    public static boolean write(String s, File f) {
        final File path = f.getParentFile();
        // getParentFile is null for a bare file name, so no directories are created then.
        if (path != null && !path.exists()) path.mkdirs();
        Writer out = null;
        try {
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(f), StandardCharsets.UTF_8));
            out.write(s);
        } catch (IOException ex) {
            log.error("exception opening writer", ex);
            return false;
        } finally {
            if (out != null) {
                try {
                    // Closing flushes the buffered text. A failure here is logged, but the method
                    // still returns true.
                    out.close();
                } catch (IOException e) {
                    log.error("cannot close writer to '" + f + "'");
                }
            }
        }
        return true;
    }
}
