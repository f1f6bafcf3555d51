/*
 * Reads a whole file into memory with a given encoding when constructed, splits it into lines, and
 * then hands them out one by one through readLine. getLineNumber gives the 1-based number of the
 * line last returned.
 */
package ida.base.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

public class IDALineNumberReader {

    private static final Logger log = Logger.getLogger(IDALineNumberReader.class);

    private String[] lines = new String[0];

    private String fileData;
    /**
     * -1 means no line has been read yet.
     */
    private int currentLine = -1;

    /**
     * An unreadable file or an unknown encoding, which raises UnsupportedEncodingException, an
     * IOException, is only logged. fileData stays null and lines stays empty, so readLine returns
     * null at once.
     */
    public IDALineNumberReader(final File file, final String encoding) {
        try {
            this.fileData = readFileAsString(file, encoding);
            // Splits on CRLF, LF or CR. String.split drops trailing empty strings, so trailing
            // blank lines are lost, and an empty file yields one empty line.
            this.lines = fileData.split("\\r?\\n|\\r");
        } catch (IOException ex) {
            log.error("IO problem", ex);
        }

    }

    private static String readFileAsString(final File file, final String encoding)
            throws IOException {
        // Sizes the buffer from the file's byte length as an initial guess.
        final StringBuilder fileData = new StringBuilder((int) file.length());
        try (final FileInputStream fis = new FileInputStream(file);
             final InputStreamReader reader = new InputStreamReader(fis, encoding)) {
            char[] buf = new char[1024];
            int numRead = 0;
            while ((numRead = reader.read(buf)) != -1) {
                fileData.append(buf, 0, numRead);
                buf = new char[1024]; // reallocate !!
            }
        }
        return fileData.toString();
    }

    public String getFileData() {
        return fileData;
    }

    /**
     * Reads the next line in the original file.
     *
     * @return The contents of the next line, or null after the last line
     */
    public String readLine() {
        // The counter grows even past the end. With two lines, the third call returns null and
        // getLineNumber then reports 3.
        currentLine++;

        if (lines.length > currentLine) {
            return lines[currentLine];
        } else {
            return null;
        }
    }

    public int getLineNumber() {
        return currentLine + 1;
    }
}
