/*
 * Passes property reading and writing to tf.io.PropertyIO and re-exports its key separators.
 * Before writing, it adds a check that the target is writable.
 */
package ida.base.io;

import ida.base.FileOperations;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class PropertyIO {

    private final tf.io.PropertyIO delegate = new tf.io.PropertyIO();

    /** Character used to create a composed key. */
    public static final Character PRIMARY_KEY_SEPARATOR = tf.io.PropertyIO.PRIMARY_KEY_SEPARATOR;
    /**
     * Taken unchanged from the delegate class.
     */
    public static final Character SECONDARY_KEY_SEPARATOR = tf.io.PropertyIO.SECONDARY_KEY_SEPARATOR;

    public Properties readPropertyFile(final File targetFile) {
        return delegate.readPropertyFile(targetFile);
    }

    public void writePropertyFile(final File targetFile, final Properties props) throws IOException {
        // When canWrite fails, it throws with the absolute path and nothing is written.
        if (!FileOperations.canWrite(targetFile)) {
            throw new IOException("Cannot write to file " + targetFile.getAbsolutePath());
        }

        delegate.writePropertyFile(targetFile, props);
    }
}
