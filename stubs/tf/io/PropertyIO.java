/*
 * Stand-in for the tf library (the maker's translation and logging library), which no registry serves.
 * Only the members that ida-base calls.
 */
package tf.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Reads and writes property files in UTF-8.
 */
public class PropertyIO
{
    private static final Logger log = Logger.getLogger(PropertyIO.class);

    /** Character used to create a composed key. */
    public static final Character PRIMARY_KEY_SEPARATOR = '.';
    public static final Character SECONDARY_KEY_SEPARATOR = '_';

    /**
     * @return the properties of the file, null if it can't be read
     */
    public Properties readPropertyFile(File file)
    {
        Properties props = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
        {
            props.load(reader);
            return props;
        }
        catch (IOException | IllegalArgumentException e)
        {
            log.error("cannot read property file " + file.getAbsolutePath(), e);
            return null;
        }
    }

    public void writePropertyFile(File file, Properties props) throws IOException
    {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
        {
            props.store(writer, null);
        }
    }
}
