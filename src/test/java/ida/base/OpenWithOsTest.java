package ida.base;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * java.awt.Desktop opens files on Linux through the freedesktop defaults: the pom points XDG_DATA_HOME and
 * XDG_CONFIG_HOME under target/, where this test makes a recording application the default for text/plain
 * (a script under target/, as temp folders may forbid running programs).
 */
class OpenWithOsTest
{
    static File work = new File(System.getProperty("user.home"), "openWithOs");
    static File record = new File(work, "opened.txt");

    @BeforeAll
    static void registerRecordingApplication() throws IOException
    {
        work.mkdirs();
        // An old record would end the first wait at once.
        Files.deleteIfExists(record.toPath());
        File script = new File(work, "record.sh");
        File applications = new File(System.getenv("XDG_DATA_HOME"), "applications");
        applications.mkdirs();
        new File(System.getenv("XDG_CONFIG_HOME")).mkdirs();
        // The script writes to .tmp and then renames it, so the test never reads a half-written
        // record.
        Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" > '" + record + ".tmp' && mv '" + record + ".tmp' '"
                + record + "'\n");
        // Exec needs the executable bit.
        script.setExecutable(true);
        Files.writeString(new File(applications, "ida-record.desktop").toPath(), "[Desktop Entry]\nType=Application\n"
                + "Name=Record\nExec=" + script.getAbsolutePath() + " %f\nMimeType=text/plain;\n");
        // mimeapps.list makes ida-record.desktop the default for text/plain.
        Files.writeString(new File(System.getenv("XDG_CONFIG_HOME"), "mimeapps.list").toPath(),
                "[Default Applications]\ntext/plain=ida-record.desktop\n");
    }

    @Test
    void openFileReachesTheDefaultApplication() throws Exception
    {
        File file = new File(work, "protocol.txt");
        Files.writeString(file.toPath(), "Protokoll");
        FileOperations.openFile(file);
        assertEquals(file.getAbsolutePath(), awaitRecord());

        // the OS can't edit: a warning, and editOrOpenFile falls back to opening
        assertDoesNotThrow(() -> FileOperations.editFile(file));
        File other = new File(work, "other.txt");
        // A different file shows that the recorded opening came from editOrOpenFile and not from
        // editFile.
        Files.writeString(other.toPath(), "anderes");
        FileOperations.editOrOpenFile(other);
        assertEquals(other.getAbsolutePath(), awaitRecord());
    }

    private static String awaitRecord() throws Exception
    {
        // Waits at most 100 × 100 ms = 10 s; after that, readString throws and the test fails.
        for (int i = 0; i < 100 && !record.exists(); i++)
            Thread.sleep(100);
        // trim drops the newline that echo adds.
        String opened = Files.readString(record.toPath()).trim();
        // Deleted so that the next wait sees only a new record.
        Files.delete(record.toPath());
        return opened;
    }
}
