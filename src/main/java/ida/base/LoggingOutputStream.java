/*
 * Collects the bytes written to it until a newline arrives, then logs the gathered text as one
 * message at the fixed level, so text printed through a stream reaches log4j line by line.
 */
package ida.base;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Output stream that hands each line written to it to a log4j logger at a given level.
 */
public class LoggingOutputStream extends OutputStream
{
    private final Logger logger;
    private final Level level;
    /**
     * Holds the line being built. It is reset after each newline, so any text without a final
     * newline waits here until the next one.
     */
    private final ByteArrayOutputStream line = new ByteArrayOutputStream(256);

    public LoggingOutputStream(Logger logger, Level level)
    {
        this.logger = logger;
        this.level = level;
    }

    @Override
    public synchronized void write(int b)
    {
        if (b == '\n')
        {
            String text = line.toString(Charset.defaultCharset());
            line.reset();
            // A Windows line end "\r\n" leaves a carriage return before the newline, which is cut
            // off, so "a\r\n" logs "a".
            if (text.endsWith("\r"))
                text = text.substring(0, text.length() - 1);
            logger.log(level, text);
        }
        else
        {
            line.write(b);
        }
    }
}
