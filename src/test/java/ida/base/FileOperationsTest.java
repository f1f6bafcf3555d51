/*
 * Exercises file helpers inside a JUnit temporary folder. It covers copying and moving app data
 * with a set of names to skip, the line reader with Unix and Windows line ends and with a missing
 * file, copies that create parent folders or fail, and writes that fail. It also covers moving a
 * file to a .deleted folder with numbered backups, and a checksum and recursive delete of a tree
 * that holds a symbolic link. One test queues a mocked user answer to check that a failed copy is
 * reported to the user.
 */
package ida.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ida.base.gui.basement.UMH;
import ida.base.gui.basement.WindowTools;
import ida.base.io.FileOpsWorker;
import ida.base.io.IDAFileWriter;
import ida.base.io.IDALineNumberReader;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileOperationsTest
{
    @TempDir
    File tmp;

    @Test
    void copyMoveWriteAndRead() throws IOException
    {
        File source = new File(tmp, "appData");
        IDAFileWriter.write("a=1" + System.lineSeparator() + "b=2", new File(source, "config/general.properties"));
        IDAFileWriter.write("skip", new File(source, "skip.tmp"));

        File copy = new File(tmp, "copy");
        // No skip set is given here, so skip.tmp is copied along with the rest.
        IDAFileOperations.copyAppData(source, copy, false);
        assertTrue(new File(copy, "skip.tmp").isFile());
        File moved = new File(tmp, "moved");
        // The true flag makes this a move, so the copy folder loses its files, and skip.tmp, named
        // in the set, does not arrive in moved.
        assertTrue(IDAFileOperations.copyFileOrFolder(copy, moved, true, Set.of("skip.tmp")));
        assertFalse(new File(copy, "config/general.properties").exists());
        assertFalse(new File(moved, "skip.tmp").exists());

        IDALineNumberReader reader = new IDALineNumberReader(new File(moved, "config/general.properties"), "UTF-8");
        assertEquals("a=1", reader.readLine());
        assertEquals("b=2", reader.readLine());
        // After two lines the line number is 2, and the next call returns null at the end of the
        // file.
        assertEquals(2, reader.getLineNumber());
        assertEquals(null, reader.readLine());
        File windowsLines = new File(tmp, "windows.txt");
        Files.writeString(windowsLines.toPath(), "a=1\r\nb=2\r\n");
        // Lines ending in "\r\n" come back as the same lines, with no trailing carriage return.
        reader = new IDALineNumberReader(windowsLines, "UTF-8");
        assertEquals("a=1", reader.readLine());
        assertEquals("b=2", reader.readLine());
        // A missing file reads as empty: neither the constructor nor readLine throws, and the
        // first line is null.
        assertEquals(null, new IDALineNumberReader(new File(tmp, "missing.txt"), "UTF-8").readLine());

        File copied = new File(tmp, "deep/er/general.properties");
        // deep/er does not exist yet, so copyFile must create the parent folders to return true.
        assertTrue(FileOperations.copyFile(new File(moved, "config/general.properties"), copied));
        File worked = new File(tmp, "worked.properties");
        assertTrue(FileOpsWorker.copyFile(copied, worked));
        // After two copies the content, written with the system line separator, is still byte for
        // byte the same.
        assertEquals("a=1" + System.lineSeparator() + "b=2", Files.readString(worked.toPath()));
        assertFalse(FileOpsWorker.copyFile(copied, new File("/dev/full"))); // a full disk
        // Writing below a regular file reports false instead of throwing.
        assertFalse(IDAFileWriter.write("a=1", new File(worked, "sub.properties"))); // worked is no folder
        // A bare relative name has no parent folder, so the write must work with getParentFile()
        // returning null; the file lands in the working directory and is deleted in finally.
        File bare = new File("bare.properties");
        try
        {
            assertTrue(IDAFileWriter.write("a=1", bare));
            assertEquals("a=1", Files.readString(bare.toPath()));
        }
        finally
        {
            bare.delete();
        }
        assertTrue(FileOperations.canWrite(worked));
        // A path under /tmp is written with the %tmp% token in place of that folder.
        assertEquals("%tmp%a.txt", IDAFileOperations.toFileName(new File("/tmp/a.txt")));
        assertTrue(IDAFileOperations.isDriveAvailable(worked));
        assertTrue(FileOperations.doesVolumeExist(worked));
    }

    @Test
    void copyAppDataTellsTheUserOfAFileItCouldNotCopy() throws Exception
    {
        File source = new File(tmp, "appData");
        IDAFileWriter.write("a=1", new File(source, "general.properties"));
        // The symbolic link points to a target that does not exist, so copying it fails, and
        // copyAppData has to tell the user instead of throwing.
        Files.createSymbolicLink(new File(source, "gone.properties").toPath(), new File(tmp, "gone").toPath());
        // An app window is set and one mocked answer is queued; the message handler takes the
        // answer in place of a real click.
        WindowTools.appWindow = new JFrame();
        UMH.MOCKED_USER_DECISIONS.add(() -> "OK");
        try
        {
            IDAFileOperations.copyAppData(source, new File(tmp, "copy"), false);
            // An empty task run with invokeAndWait returns only after the event thread has handled
            // everything queued before it, including the message, so the check that follows is not
            // too early.
            SwingUtilities.invokeAndWait(() -> {});
            // An empty queue shows that the message was shown and took the queued answer.
            assertTrue(UMH.MOCKED_USER_DECISIONS.isEmpty());
        }
        finally
        {
            // Clearing the queue and the window in finally stops a failed run from leaving them
            // behind for other tests.
            UMH.MOCKED_USER_DECISIONS.clear();
            WindowTools.appWindow = null;
        }
    }

    @Test
    void moveToDeletedKeepsBackupsBesideTheFile() throws IOException
    {
        File folder = new File(tmp, "notes");
        File notes = new File(folder, "notes");
        File deleted = new File(folder, ".deleted");
        // The same file is written and moved twice. The first backup is notes.bak; the second
        // finds that name taken and becomes notes.bak2. Both lie in .deleted beside the file.
        for (String content : new String[] { "first", "second" })
        {
            IDAFileWriter.write(content, notes);
            assertTrue(FileOperations.moveToDeleted(notes));
            assertFalse(notes.exists());
        }
        assertEquals("first", Files.readString(new File(deleted, "notes.bak").toPath()));
        assertEquals("second", Files.readString(new File(deleted, "notes.bak2").toPath()));
    }

    @Test
    void checksumAndDeleteOfAFolderTree() throws IOException
    {
        File file = new File(tmp, "tree/sub/abc.txt");
        IDAFileWriter.write("abc", file);
        // The expected checksum of the three bytes "abc", as lowercase hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", FileOperations.getChecksum(file));

        File outside = new File(tmp, "outside/outside.txt");
        IDAFileWriter.write("keep", outside);
        // The link inside the tree points to a folder outside it; delete must remove the link
        // without touching the files it points to.
        Files.createSymbolicLink(new File(tmp, "tree/link").toPath(), outside.getParentFile().toPath());

        assertTrue(FileOperations.delete(new File(tmp, "tree")));
        assertFalse(new File(tmp, "tree").exists());
        assertTrue(outside.exists());
        // For a file that no longer exists, getChecksum returns null.
        assertEquals(null, FileOperations.getChecksum(file));
    }
}
