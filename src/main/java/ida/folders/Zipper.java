package ida.folders;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Packs files and folders into zip files and unpacks them.
 */
public class Zipper
{
    private static final Logger log = Logger.getLogger(Zipper.class);

    /**
     * zips each file or folder with all it holds; the entry names start with the name of the listed file or folder.
     */
    public static void packFiles(List<File> files, File zip) throws IOException
    {
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip)))
        {
            // Two listed files with the same name give a duplicate entry, so ZipOutputStream
            // throws a ZipException.
            for (File f : files)
                pack(f, f.getName(), zos);
        }
    }

    private static void pack(File f, String entryName, ZipOutputStream zos) throws IOException
    {
        // isDirectory follows symbolic links, so a link to a folder is packed with its content.
        if (f.isDirectory())
        {
            // The trailing "/" marks a folder entry, so empty folders survive unpacking.
            zos.putNextEntry(new ZipEntry(entryName + "/"));
            zos.closeEntry();
            // listFiles returns null if the folder can't be read; the folder is then packed empty.
            // The order of the children is not fixed.
            File[] children = f.listFiles();
            if (children != null)
                for (File child : children)
                    pack(child, entryName + "/" + child.getName(), zos);
            return;
        }
        zos.putNextEntry(new ZipEntry(entryName));
        try (InputStream in = new FileInputStream(f))
        {
            // transferTo leaves zos open so that later entries can still be written.
            in.transferTo(zos);
        }
        zos.closeEntry();
    }

    /**
     * unpacks the zip file into the target folder, creating the folders.
     *
     * @throws UncheckedIOException if the zip can't be read, an entry lies outside the target folder or a file
     *         can't be written
     */
    public static void unpackFiles(File zip, File targetDir)
    {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip)))
        {
            ZipEntry entry;
            // The separator is appended so that a sibling such as "target2" doesn't pass as lying
            // inside "target".
            String targetPath = targetDir.getCanonicalPath() + File.separator;
            while ((entry = zis.getNextEntry()) != null)
            {
                // The canonical path resolves ".." and links, so entries such as "../x" are
                // caught. The exception stops the unpacking, and files already written stay.
                File target = new File(targetDir, entry.getName());
                if (!target.getCanonicalPath().startsWith(targetPath))
                    throw new IOException("zip entry '" + entry.getName() + "' lies outside the target folder");
                if (entry.isDirectory())
                {
                    // A failed mkdirs is only logged; writing a file into that folder then fails
                    // with an IOException.
                    if (!target.isDirectory() && !target.mkdirs())
                        log.warn("could not create folder " + target.getAbsolutePath());
                    continue;
                }
                // The parent is never null here, since the target lies inside targetDir.
                File parent = target.getParentFile();
                if (!parent.isDirectory() && !parent.mkdirs())
                    log.warn("could not create folder " + parent.getAbsolutePath());
                // An existing file of the same name is overwritten.
                try (OutputStream out = new FileOutputStream(target))
                {
                    // Reads only the data of the current entry.
                    zis.transferTo(out);
                }
            }
        }
        catch (IOException e)
        {
            // Every IOException is logged and then rethrown unchecked, so callers need no throws
            // clause.
            log.error("could not unpack '" + zip.getAbsolutePath() + "' to " + targetDir.getAbsolutePath(), e);
            throw new UncheckedIOException(e);
        }
    }
}
