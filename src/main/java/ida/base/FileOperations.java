package ida.base;

import ida.base.gui.basement.UMH;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

import tf.base.Trans;

/**
 * Static helpers for opening files and URLs with OS applications, finding volumes, copying,
 * recycling, deleting and checksumming files.
 */
public class FileOperations 
{
    private static final Logger log = Logger.getLogger(FileOperations.class);
    
    private final static Trans ERROR_OPEN_URL = new Trans("ERROR_OPEN_URL","Fehler beim Öffnen der URL '%s'");
    private final static Trans ERROR_OPEN_FILE = new Trans("ERROR_OPEN_FILE","Fehler beim Öffnen der Datei '%s'");
    private final static Trans NO_OS_SUPPORT_OPEN_FILE = new Trans("NO_OS_SUPPORT_OPEN_FILE","Konnte Datei '%s' nicht öffnen. %s");
    private final static Trans NO_OS_SUPPORT_OPEN_URL = new Trans("NO_OS_SUPPORT_OPEN_URL","Konnte URL '%s' nicht aufrufen. %s");
    private final static Trans OP_NOT_SUPPORTED = new Trans("OP_NOT_SUPPORTED","Die Operation wird auf Ihrem Betriebssystem nicht unterstützt.");
    
    /**
     * Opens the file with the standard dedicated application of the current OS.
     * 
     * @param f
     */
    public static void openFile( File f )
    {
        // On macOS the Desktop support check is skipped because open() tries the "open" command
        // first.
        if(!Env.isMac())
        {
            Desktop d = Desktop.getDesktop();
            if(!d.isSupported(Desktop.Action.OPEN))
            {
                log.warn(NO_OS_SUPPORT_OPEN_FILE.getTranslationLog(f.getAbsolutePath(), OP_NOT_SUPPORTED.getTranslationLog()));
                UMH.warn(NO_OS_SUPPORT_OPEN_FILE.getTranslation(f.getAbsolutePath(), OP_NOT_SUPPORTED.getTranslation()));
                return;
            }
        }
        // A missing file is ignored without any message.
        if(f != null && f.exists())
        {
            log.debug("File '" + f.getAbsolutePath() + "' gets opened with standard software of OS");
            try
            {
                open(f);
            }
            catch(Exception e)
            {
                log.error(ERROR_OPEN_FILE.getTranslationLog( f.getAbsolutePath()), e);
                UMH.error(ERROR_OPEN_FILE.getTranslation(f.getAbsolutePath()), e);
            }
        }
    }
    
    private static void open(File f) throws IOException
    {
        // Succeeds once the process has started. Its exit status is not checked. If exec throws,
        // it falls through to Desktop.
        if(Env.isMac())
        {
            String[] cmdarray = new String[]
            {
                "open",
                f.getAbsolutePath()
            };
            try
            {
                Runtime.getRuntime().exec(cmdarray);
                log.debug("opened file with on Mac, commands:" + Arrays.toString(cmdarray));
                return;
            }
            catch (Exception e) 
            {
                log.warn("error opening file on Mac, commands:" + Arrays.toString(cmdarray),e);
            }
        }
        
        Desktop.getDesktop().open(f);
    }
    
    /**
     * Opens the file with the standard dedicated application for editing the current OS.
     * 
     * @param f
     */
    public static void editFile( File f )
    {
        if(!Env.isMac())
        {
            Desktop d = Desktop.getDesktop();
            if(!d.isSupported(Desktop.Action.EDIT))
            {
                log.warn(NO_OS_SUPPORT_OPEN_FILE.getTranslationLog(f.getAbsolutePath(), OP_NOT_SUPPORTED.getTranslationLog()));
                UMH.warn(NO_OS_SUPPORT_OPEN_FILE.getTranslation(f.getAbsolutePath(), OP_NOT_SUPPORTED.getTranslation()));
                return;
            }
        }
        if(f != null && f.exists())
        {
            log.debug("File '" + f.getAbsolutePath() + "' gets edited with standard editor of OS");
            try
            {
                edit(f);
            }
            catch(Exception e)
            {
                log.error(ERROR_OPEN_FILE.getTranslationLog( f.getAbsolutePath()), e);
                UMH.error(ERROR_OPEN_FILE.getTranslation(f.getAbsolutePath()), e);
            }
        }
    }
    
    private static void edit(File f) throws IOException
    {
        if(Env.isMac())
        {
            // "-a TextEdit" forces TextEdit regardless of the default application for the file
            // type.
            String[] cmdarray = new String[]
            {
                "open",
                "-a",
                "TextEdit",
                f.getAbsolutePath()
            };
            try
            {
                Runtime.getRuntime().exec(cmdarray);
                log.debug("opened file with TextEdit on Mac, commands:" + Arrays.toString(cmdarray));
                return;
            }
            catch (Exception e) 
            {
                log.warn("error opening file with TextEdit on Mac, commands:" + Arrays.toString(cmdarray),e);
            }
        }
        
        Desktop.getDesktop().edit(f);
    }
    
    /**
     * Opens the file with the standard dedicated application for opening or if that 
     * fails with the standard dedicated application for editing for the 
     * current OS.
     * 
     * @param f
     */
    public static void openOrEditFile( File f )
    {
        if(!Env.isMac())
        {
            Desktop d = Desktop.getDesktop();
            // Proceeds if either action is supported. The unsupported one then throws and triggers
            // the fallback.
            if(!d.isSupported(Desktop.Action.EDIT) && !d.isSupported(Desktop.Action.OPEN))
            {
                log.warn(NO_OS_SUPPORT_OPEN_FILE.getTranslationLog(f.getAbsolutePath(), OP_NOT_SUPPORTED.getTranslationLog()));
                UMH.warn(NO_OS_SUPPORT_OPEN_FILE.getTranslation(f.getAbsolutePath(), OP_NOT_SUPPORTED.getTranslation()));
                return;
            }
        }
        if(f != null && f.exists())
        {
            log.debug("File '" + f.getAbsolutePath() + "' gets edited with standard editor of OS");
            try
            {
                // Any exception from open, including an unsupported action, leads to edit. Only
                // the second failure is reported.
                open(f);
            }
            catch(Exception e)
            {
                try
                {
                    edit(f);
                }
                catch(Exception e1)
                {
                    log.error(ERROR_OPEN_FILE.getTranslationLog( f.getAbsolutePath()), e1);
                    UMH.error(ERROR_OPEN_FILE.getTranslation(f.getAbsolutePath()), e1);
                }
            }
        }
    }
    
    /**
     * Opens the file with the standard dedicated application for editing or if that 
     * fails with the standard dedicated application for opening for the current OS.
     * 
     * @param f
     */
    public static void editOrOpenFile( File f )
    {
        if(!Env.isMac())
        {
            Desktop d = Desktop.getDesktop();
            if(!d.isSupported(Desktop.Action.EDIT) && !d.isSupported(Desktop.Action.OPEN))
            {
                log.warn(NO_OS_SUPPORT_OPEN_FILE.getTranslationLog(f.getAbsolutePath(), OP_NOT_SUPPORTED.getTranslationLog()));
                UMH.warn(NO_OS_SUPPORT_OPEN_FILE.getTranslation(f.getAbsolutePath(), OP_NOT_SUPPORTED.getTranslation()));
                return;
            }
        }
        if(f != null && f.exists())
        {
            log.debug("File '" + f.getAbsolutePath() + "' gets edited with standard editor of OS");
            try
            {
                edit(f);
            }
            catch(Exception e)
            {
                try
                {
                    open(f);
                }
                catch(Exception e1)
                {
                    log.error(ERROR_OPEN_FILE.getTranslationLog( f.getAbsolutePath()), e1);
                    UMH.error(ERROR_OPEN_FILE.getTranslation(f.getAbsolutePath()), e1);
                }
            }
        }
    }
    
    /**
     * @return the file of a file URL, its path decoded from the URL's percent-encoding (a '+' stays a plus)
     */
    static File toDecodedFile(URL url)
    {
        // URLDecoder turns '+' into a space, so '+' is escaped to %2B first, e.g. "/a+b%20c.txt"
        // becomes "/a+b c.txt".
        return new File(URLDecoder.decode(url.getFile().replace("+", "%2B"), StandardCharsets.UTF_8));
    }
    
    /**
     * Opens the URL with the standard application for browsing websites.
     * <br>If the given URL is a link to a file on this machine the file will be
     * opened if possible with the standard dedicated application in the current OS.
     * @param url
     */
    public static void startURL( URL url )
    {
        if(url.getProtocol().equals("file"))
        {
            // Trying a %20-only replacement first keeps other '%' sequences literal, so names that
            // really contain "%41" are still found.
            File f = new File(url.getFile().replace("%20", " "));
            if(!f.exists()) // other characters may be percent-encoded too
                f = toDecodedFile(url);
            if(f.exists())
            {
                openFile(f);
            }
            else
            {
                // A missing local file is only logged; the user sees no message.
                log.error("file not found:" + f.getAbsolutePath());
            }
        }
        else
        {
            Desktop d = Desktop.getDesktop();
            if(!d.isSupported(Desktop.Action.BROWSE))
            {
                log.warn(NO_OS_SUPPORT_OPEN_URL.getTranslationLog(url.toExternalForm(), OP_NOT_SUPPORTED.getTranslationLog()));
                UMH.warn(NO_OS_SUPPORT_OPEN_URL.getTranslation(url.toExternalForm(), OP_NOT_SUPPORTED.getTranslation()));
                return;
            }
            try 
            {
                // A URISyntaxException from toURI is caught below like any browse failure.
                Desktop.getDesktop().browse(url.toURI());
            } 
            catch (Exception e) 
            {
                log.error(ERROR_OPEN_URL.getTranslationLog( url.toExternalForm()), e);
                UMH.error(ERROR_OPEN_URL.getTranslation(url.toExternalForm()), e);
            } 
        }
    }
    
    
    
    /**
     * @param f
     * @return true if the volume/partition which hosts the file f is currently 
     * existent.<br>
     * False otherwise.<br><br>
     * Use the method {@link #getVolume(java.io.File) } to determine the volume/partition 
     * of the file
     */
    public static boolean doesVolumeExist(File f) 
    {
        return doesVolumeExist(getVolume(f));
    }
    
    /**
     * @param volumeName
     * @return true if volume with name volumeName is existent currently. False otherwise.
     */
    public static boolean doesVolumeExist(String volumeName) 
    {
        // A null or empty volume name counts as not existing.
        if(volumeName == null || volumeName.isEmpty())
            return false;
        return new File(volumeName).exists();
    }
    
    /**
     * @param f
     * @return volume/partition where file f is located or null if c could not 
     * be determined
     */
    public static String getVolume(File f) 
    {
        if(f == null)
            return null;
        String cp = f.getAbsolutePath();
        boolean win = Env.isWindows();
        // For a UNC path the volume is the server part, e.g. "\\srv\share\a.txt" gives "\\srv".
        if(win && cp.startsWith("\\\\"))
        {
            return cp.substring(0, cp.indexOf('\\', 2));
        }
        
        try 
        {
            // The canonical path resolves links and "..", so the root match uses the real
            // location. If resolving fails, the absolute path is used.
            cp = f.getCanonicalPath();
        } 
        catch (IOException e) 
        {
            cp = f.getAbsolutePath();
        }
        
        for (String root : getRoots())
        {
            if(cp.startsWith(root) && !Env.isMac()) // on macOS the root '/' holds every volume, see below
                return root;
        }
        
        if(win)
        {
            // Windows fallback: the drive letter keeps its case, e.g. "d:\x" gives "d:\".
            char c = cp.charAt(0);
            if(Character.isLetter(c))
                return c + ":" + File.separator;
        }
        else if(Env.isMac())
        {
            String beg = "/Volumes/";
            if(cp.startsWith(beg))
            {
                // "/Volumes/USB/docs/a.txt" gives "/Volumes/USB", and "/Volumes/USB" gives the
                // whole path.
                int end = cp.indexOf("/", beg.length());
                if(end == -1)
                    return cp;
                return cp.substring(0, end);
            }
            else
            {
                return "/";
            }
        }
        
        return null;
    }
    
    private static Set<String> roots; 
    private static Set<String> getRoots()
    {
        // Cached on the first call, so drives mounted later are not listed.
        if(roots == null)
        {
            roots = new HashSet<>();
            for(File f : File.listRoots())
            {
                roots.add(f.getAbsolutePath());
            }
        }
        return roots;
    }
    
    /**
     * copies src file to dest file<br> 
     * It will create the directories of dest file
     * 
     * @param src the source file
     * @param dest dest file which will be created if necessary
     * @return true if the file was copied
     * @throws NullPointerException if src or dest are null
     */
    public static boolean copyFile(final File src, final File dest) throws IOException 
    {
        
        // A missing source throws IllegalArgumentException, not IOException.
        if( !src.exists() )
        {
            throw new IllegalArgumentException("source file of copy operation does not exist: " + src.getAbsolutePath());
        }
        
        File directory = dest.getAbsoluteFile().getParentFile();
        if(!directory.isDirectory() && !directory.mkdirs())
        {
            throw new IOException("Cannot create directory '" + directory.getPath() + "'");
        }
        
        // Refuses when another process holds a lock on an existing destination.
        if(!canWrite(dest))
        {
            throw new IOException("cannot write to " + dest.getAbsolutePath() );
        }
        
        // FileOutputStream truncates an existing destination before copying.
        try (FileInputStream fis = new FileInputStream(src); FileOutputStream fos = new FileOutputStream(dest))
        {
            copy(fis, fos);
        }
        
        // Returns true whenever no exception was thrown.
        return true;
    }
    
    /**
     * 
     * @param f the file which will be moved to a recycle dir
     * @return false if the file could not be moved, true otherwise
     */
    public static boolean moveToDeleted(final File f)
    {
        // A missing file or a directory returns true and nothing is moved.
        if(!f.exists() || !f.isFile())
        {
            // ignore
            return true;
        }
        
        String path = f.getAbsolutePath();
        String name = f.getName();
        
        // Cutting at the last occurrence of the name leaves the parent path including its trailing
        // separator.
        String pathWithoutName = path.substring(0, path.lastIndexOf(name));
        
        String delPath = pathWithoutName + File.separatorChar + ".deleted" + File.separatorChar;
        
        File delPathFile = new File(delPath);
        if(!delPathFile.exists())
        {
            // A failure is only warned about here; copyFile then tries mkdirs on the parent and
            // throws if that also fails.
            if(!delPathFile.mkdir())
            {
                log.warn("Could not create folder " + delPathFile.getAbsolutePath());
            }
        }
        
        File newDelFile = new File(delPath + name + ".bak");
        
        // Names go a.txt.bak, then a.txt.bak2, a.txt.bak3 and so on, so earlier copies are never
        // overwritten.
        if(newDelFile.exists())
        {
            // already a file with same name contained, so find new suffix
            int i = 2;
            while(newDelFile.exists())
            {
                newDelFile = new File(delPath + name + ".bak" + i++);
            }
        }
        
        try
        {
            copyFile(f, newDelFile);
            // Copy then delete works across volumes. If the delete fails, the copy stays and false
            // is returned.
            if(!f.delete())
            {
                log.warn("Could not delete " + f.getAbsolutePath());
                return false;
            }
        } 
        catch (IOException e) 
        {
            log.error("Could not move file '" + f.getAbsolutePath() + "' to deleted files recycle folder '" + newDelFile.getPath() + "'",e);
            return false;
        }
        
        return true;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException 
    {
        // 0xFFFF gives a buffer of 65535 bytes.
        byte[] buffer = new byte[0xFFFF];
        for (int len; (len = in.read(buffer)) != -1;)
            out.write(buffer, 0, len);
    }

    /**
     * @param file that should potentially be written to or excessed in a manner which 
     * allows that the file cannot be written to by another thread of this jvm or 
     * by another jvm (may be also another application) running on this computer.
     * @return true if file not yet create or can be created or is already existing 
     * and could be written to 
     */
    public static boolean canWrite(File file)
    {
        // A file that does not exist yet counts as writable.
        if(!file.exists())
        {
            return true;
        }
        
        if(file.exists() && !file.canWrite())
        {
            return false;
        }
        
        // we can write, but is some other process writing too?
        try
        {
            SecurityManager securityManager = System.getSecurityManager();
            if (securityManager != null) 
            {
                securityManager.checkWrite(file.getAbsolutePath());
            }

            // lock file
            try (final FileChannel fc = FileChannel.open(file.toPath(), StandardOpenOption.READ);
                 final FileLock fl = fc.tryLock(0, Long.MAX_VALUE, true)
                    )
            {
                // tryLock takes a shared lock over the whole range and returns null when another
                // process holds an overlapping lock. An overlap within this JVM throws and is
                // caught below. The lock is released when the try block closes.
                if(fl == null)
                {
                    // lock could not be acquired
                    return false;
                }
            }
            
            return true;
        }
        catch (Exception e) 
        {
            // Any failure, including a denied security check, counts as not writable.
            return false;
        }
    }
    
    /**
     * Returns null for a null or missing file, or when computing the checksum fails.
     */
    public static String getChecksum(File f)
    {
        if(f != null && f.exists())
        {
            try 
            {
                return computeChecksum(f);
            } 
            catch (Exception e) 
            {
                log.error("checksum on file error",e);
            }
        }
        return null;
    }
    
    private static String computeChecksum(File f) 
            throws NoSuchAlgorithmException, IOException
    {
        // A SHA-1 digest is 20 bytes, which gives 40 lowercase hex characters.
        MessageDigest md = MessageDigest.getInstance("SHA1");
        try (FileInputStream fis = new FileInputStream(f))
        {
            byte[] dataBytes = new byte[1024];
     
            int nread; 
     
            while ((nread = fis.read(dataBytes)) != -1)
                md.update(dataBytes, 0, nread);
        }
        
        byte[] mdbytes = md.digest();
     
        //convert the byte to hex format
        StringBuilder sb = new StringBuilder();
        for (byte mdbyte : mdbytes) {
            // Adding 0x100 forces three hex digits and substring(1) keeps two, e.g. 0x0a becomes
            // "10a" and then "0a".
            sb.append(Integer.toString((mdbyte & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    
    }
    
    /**
     * Deletes file f. If f denotes a folder all files and folders inside of it 
     * will be deleted too. 
     * 
     * @param f
     * @return true iff f itself could be successfully deleted, false otherwise
     */
    public static boolean delete(File f) 
    {
        if(f.isDirectory() && !Files.isSymbolicLink(f.toPath())) // a link is deleted, not what it points to
        {
            File[] children = f.listFiles();
            // listFiles returns null on an I/O error. Then only f itself is deleted, which fails
            // if the folder is not empty.
            if(children != null)
            {
                for (File c : children) 
                {
                    // A failed child is logged and the rest continue. The parent delete then fails
                    // because the folder is not empty.
                    if(!delete(c))
                    {
                        log.warn("could not delete file or folder '" + c.getAbsolutePath() + "'");
                    }
                }
            }
        }
        
        return f.delete();
    }
}
