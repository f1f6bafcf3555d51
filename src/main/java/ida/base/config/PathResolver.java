/*
 * Resolves the directories the application works in and caches them in static fields: the
 * execution directory, roaming and local app data, temp, config, db and plugin folders. The
 * execution directory must be set before initDirs runs. initDirs derives a per-installation key
 * prefix from an MD5 of the execution path, which is empty on macOS. For each folder it takes, in
 * order, an entry from fixedFolders.properties, a stored Preferences value, or a computed default,
 * which it stores and flushes. The collected folders back findRelFile and are handed to
 * PathVariableResolver; setExecutionDirectory and prepareReinit clear the flag so the next
 * initDirs recomputes everything.
 */
package ida.base.config;

import ida.base.ConfigConstants;
import ida.base.Env;
import ida.base.IDAFileOperations;
import ida.base.OSCheck;
import ida.base.gui.basement.UMH;
import ida.base.properties.ObjectCrypter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.filechooser.FileSystemView;

import org.apache.log4j.Logger;

import tf.base.Trans;
import tf.io.PropertyIO;

public class PathResolver
{
    private static final Logger log = Logger.getLogger(PathResolver.class);

    public static final String STANDARD_CONFIG_FOLDER = "config";
    public static final String STANDARD_DBFILE_RELPATH = "db";
    private static final String STANDARD_PLUGIN_FOLDER = "plugins";
    private static final String STANDARD_MINITEMP_FOLDER = "miniPhotosTemp";
    private static final String IDAPATH = "IDA";
    private static final Trans MISSING_WRITE_PERMISSION_IN_APP_DATA = new Trans("MISSING_WRITE_PERMISSION_IN_APP_DATA", "Fehlende Schreibberechtigung in Applikationsdaten unter '%s'");
    public static final String APP_DIR_SUFFIX = "_exeDir";

    private static File appDataLocalDir;
    private static File appDataRoamingDir;
    private static File exeDir;
    private static File configDir;
    private static File dbDir;
    private static File pluginDir;
    private static File tempDir;
    /**
     * Search order for findRelFile: the execution directory first, then the six resolved folders,
     * then any existing extra paths from fixedFolders.properties; null until initDirs gets past
     * its execution-directory check.
     */
    private static List<File> allDirs;
    private static Preferences idaPrefs = null; // here we store the special paths

    private static File baseLibDir;
    private static File baseNativeDir;

    /**
     * Used for every non-Windows system, not only macOS, as the path under the user's home
     * directory.
     */
    private static final String macAppData = "Library" + File.separator + "Application Support";
    private static final String macTmpData = "Library" + File.separator + "Caches";

    /**
     * Set by initDirs before any folder lookup, because findAppDataDir and createOriginFile read
     * it.
     */
    private static boolean mac = false;

    private static boolean initialized = false;
    private static Properties specialFolderProps = null;
    /**
     * Prefix for all stored preference keys, "<md5>_" for this installation or "" on macOS.
     * Several installations can therefore share one Preferences node without clashing.
     */
    private static String pref = null;
    /**
     * Lets initDirs flush the Preferences node once after all puts, instead of once per key.
     */
    private static boolean unsavedPrefChanges = false;
    /**
     * Cached on first use for the life of the JVM, so a drive attached later is not seen as a
     * root.
     */
    private static Set<String> roots = null;

    /**
     * Only clears the flag; the cached folders keep their old values until the next initDirs
     * overwrites them.
     */
    public static void prepareReinit()
    {
        initialized = false;
        PathVariableResolver.getInstance().prepareReinit();
    }

    public static void initDirs()
    {
        initDirs(false);
    }

    /**
     * With searchOnly true nothing is created or written: no folders, no origin files and no
     * preference entries. Existing folders and stored values are only looked up.
     */
    public static void initDirs(boolean searchOnly)
    {
        if (initialized)
            return;

        OSCheck.OSType ost = OSCheck.getOperatingSystemType();
        mac = ost == OSCheck.OSType.MacOS;

        initRegNode();
        log.info("Initializing paths from OS Preferences in '" + idaPrefs.absolutePath() + "'");

        exeDir = getExecutionDirectory();
        // Returns without setting initialized, so a later call can retry once an execution
        // directory has been set.
        if (exeDir == null)
        {
            log.warn("cannot initialized paths without executionDirectory");
            return;
        }
        allDirs = new ArrayList<>(8);
        allDirs.add(exeDir);
        // Example: with an install-path code <md5>, the folder keys become "<md5>_configDir" and
        // the like. The execution directory itself is stored under "<md5>__exeDir".
        String md5 = mac ? "" : getInstallPathCode();
        pref = mac ? "" : (md5 + "_");
        String exePrefKey = pref + APP_DIR_SUFFIX;
        boolean createIfNotPresent = !searchOnly;

        if (idaPrefs != null && createIfNotPresent)
            idaPrefs.put(exePrefKey, exeDir.getAbsolutePath().replace('\\', '/'));

        File specialFolderPropertiesFile = new File(exeDir.getAbsolutePath() + File.separator + "fixedFolders.properties");
        if (specialFolderPropertiesFile.exists())
        {
            specialFolderProps = new PropertyIO().readPropertyFile(specialFolderPropertiesFile);
            log.info("found and read special folder properties in '" + specialFolderPropertiesFile.getAbsolutePath() + "' ");
        }

        // Order matters: the roaming directory must be resolved first because findConfigDir,
        // findDBDir and findPluginDir build on getAppDataRoamingDir(). Each default is computed
        // before readPref is called, so findAppDataDir and findConfigDir may create folders or
        // origin files even when a property or stored preference later wins.
        appDataRoamingDir = readPref("appDataRoamingDir",
                findAppDataDir(md5, "APPDATA", macAppData, createIfNotPresent), createIfNotPresent);
        appDataLocalDir   = readPref("appDataLocalDir",
                findAppDataDir(md5, "LOCALAPPDATA", macAppData, createIfNotPresent), createIfNotPresent);
        tempDir           = readPref("tempDir",
                findAppDataDir(md5, "TMP", macTmpData, createIfNotPresent), createIfNotPresent);
        configDir         = readPref("configDir", findConfigDir(createIfNotPresent), createIfNotPresent);
        dbDir             = readPref("dbDir",
                findDBDir(), createIfNotPresent);
        pluginDir         = readPref("pluginDir", findPluginDir(), createIfNotPresent);

        if (unsavedPrefChanges)
        {
            log.info("Storing Preferences Node: " + idaPrefs.toString());
            try
            {
                idaPrefs.flush();
                unsavedPrefChanges = false;
            }
            catch (BackingStoreException e)
            {
                log.error("error storing preferences node", e);
            }
        }

        allDirs.add(getAppDataRoamingDir());
        allDirs.add(getAppDataLocalDir());
        allDirs.add(getConfigDir());
        allDirs.add(getDbDir());
        allDirs.add(getPluginDir());
        allDirs.add(getTempDir());

        // Adds each listed path that exists and is not already in the list, so files under those
        // folders can also be found by findRelFile.
        if (specialFolderProps != null) // add all paths as resources hints
        {
            for (Object key : specialFolderProps.keySet())
            {
                String prop = specialFolderProps.getProperty(key.toString());
                File f = new File(prop);
                if (!allDirs.contains(f))
                    if (f.exists())
                        allDirs.add(f);
            }
        }
        initDirReplacements();
        log.info("initialized config path to '" + getConfigDir().getAbsolutePath() + "'");
        // Set last, so any early return above leaves the resolver uninitialized.
        initialized = true;
    }

    public static void initRegNode()
    {
        // On failure idaPrefs keeps its previous value, which is null on the first call. readPref
        // then falls back to its defaults without storing them.
        try   { idaPrefs = Preferences.userRoot().node("de/ida-software"); }
        catch (RuntimeException t)
        {
            log.error("Cannot open reg key", t);
        }
    }

    /**
     * A non-blank property is used when it exists or its drive root is present, and it is never
     * written to Preferences. Otherwise the prefixed key is read from Preferences, and an empty
     * value yields defaultDir, which is stored when createIfNotPresent. Property keys are looked
     * up unprefixed, while Preferences keys carry the install prefix. Example: "D:/ida/config"
     * with no D: drive falls through to the stored or default path.
     */
    private static File readPref(String prefKey, File defaultDir, boolean createIfNotPresent)
    {
        if (specialFolderProps != null) // use paths given in properties
        {
            String s = specialFolderProps.getProperty(prefKey);
            if (s != null && !s.trim().isEmpty())
            {
                File f = new File(s);
                if (f.exists() || doesDriveExist(f))
                {
                    log.info("found entry in special folder properties:" + prefKey + "=" + s);
                    return f;
                }
                log.info("special folder '" + f.getAbsolutePath() + "' does not exist and its drive is not present. Using default path");
            }
        }
        prefKey = pref + prefKey;
        String dirReg = null;
        if (idaPrefs != null)
            dirReg = idaPrefs.get(prefKey, "");
        File dir;
        if (dirReg == null || dirReg.isEmpty())
        {
            dir        = defaultDir;
            if (createIfNotPresent)
            {
                String val = dir.getAbsolutePath().replace('\\', '/');
                log.debug("Storing " + prefKey + "=" + val + " to " + idaPrefs.absolutePath());
                if (idaPrefs != null)
                    idaPrefs.put(prefKey, val);
                unsavedPrefChanges = true;
            }
        }
        else
        {
            dir = new File(dirReg);
        }
        return dir;
    }

    private static boolean doesDriveExist(File f)
    {
        // Matches on a plain string prefix of the absolute path against each file system root,
        // such as "C:\" on Windows or "/" elsewhere.
        String p = f.getAbsolutePath();
        for (String root : getRoots())
            if (p.startsWith(root))
                return true;
        log.info("no root present for file path '" + p + "'");
        return false;
    }

    private static Set<String> getRoots()
    {
        if (roots == null)
        {
            roots = new HashSet<>();
            File[] rootsF = File.listRoots();
            for (File f : rootsF)
                roots.add(f.getPath());
            log.info("file system roots:" + Arrays.toString(roots.toArray()));
        }
        return roots;
    }

    /**
     * Both the db and plugin folders default to subfolders of the roaming app data directory:
     * <roaming>/db and <roaming>/plugins.
     */
    private static File findDBDir()
    {
        File dbParent = getAppDataRoamingDir();
        return new File(dbParent.getAbsolutePath() + File.separator + STANDARD_DBFILE_RELPATH);
    }

    private static File findPluginDir()
    {
        return new File(getAppDataRoamingDir().getAbsolutePath() + File.separator + STANDARD_PLUGIN_FOLDER);
    }

    /**
     * Returns the first existing match in allDirs order, or null when none exists. It needs
     * initDirs to have filled allDirs first.
     */
    public static File findRelFile(String s)
    {
        for (File dir : allDirs)
        {
            File f = new File(dir.getAbsolutePath() + File.separator + s);
            if (f.exists())
                return f;
        }
        return null;
    }

    /**
     * Copies the installed config and db folders into the user's config and db folders. The
     * baseline zip is made from the copied config, so it lands beside the user config folder, and
     * createBaseline skips it when that version's zip already exists.
     */
    public static void copyConfigsIfNecessary()
    {
        File edFile           = getExecutionDirectory();
        File installConfigDir = new File(edFile,STANDARD_CONFIG_FOLDER);
        log.debug("call of copyConfigsIfNecessary, config in " + installConfigDir.getAbsolutePath());
        File installDBDir     = new File(edFile, STANDARD_DBFILE_RELPATH);
        {
            log.debug("start install config dir to user folders");
            File targetDir = getConfigDir();
            copyDir(installConfigDir, targetDir);
            BaselineService.createBaseline(targetDir);
        }
        log.debug("start copy db dir to user folders");
        copyDir(installDBDir, getDbDir());
    }

    /**
     * <temp>/miniPhotosTemp, or null while the temp directory is still unresolved.
     */
    public static File getMiniPhotosTempDir()
    {
        File tmpDir = getTempDir();
        if (tmpDir == null)
            return null;
        return new File(tmpDir.getAbsolutePath() + File.separator + STANDARD_MINITEMP_FOLDER);
    }

    private static void copyDir(File from, File to)
    {
        IDAFileOperations.copyAppData(from, to, false);
    }

    /**
     * Requires a completed initDirs, since every folder is dereferenced. The last line logs the
     * position hash that getInstallPathCode falls back to when no MD5 is available.
     */
    public static void logAll()
    {
        log.info("exeDir: "      + exeDir.getAbsolutePath());
        log.info("appDataRoamingDir: "+ getAppDataRoamingDir().getAbsolutePath());
        log.info("appDataLocalDir: "  + getAppDataLocalDir().getAbsolutePath());
        log.info("tempDir: "          + getTempDir().getAbsolutePath());
        log.info("configDir: "        + getConfigDir().getAbsolutePath());
        log.info("dbDir: "            + getDbDir().getAbsolutePath());
        log.info("pluginDir: "        + getPluginDir().getAbsolutePath());
        log.info("old hex: "          + ObjectCrypter.getPosHash(getExecutionDirectory().getAbsolutePath(), 8));
    }

    public static void initDirReplacements()
    {
        PathVariableResolver.init(getAppDataRoamingDir(), getAppDataLocalDir(), getExecutionDirectory(), getConfigDir(),
            getDbDir(), getPluginDir(), getTempDir());
    }

    /**
     * A directory that cannot be listed logs as having 0 files. prepareReinit makes the next
     * initDirs rebuild every folder from this new location.
     */
    public static void setExecutionDirectory(File newExecutionDirectory)
    {
        String[] children = newExecutionDirectory.list();
        log.info("Setting execution directory to '" + newExecutionDirectory.getAbsolutePath() + "' (having " + (children != null ? children.length : 0) + " files)");
        exeDir  = newExecutionDirectory;
        prepareReinit();
    }

    public static File getAppDataRoamingDir()
    {
        return appDataRoamingDir;
    }

    public static File getAppDataLocalDir()
    {
        return appDataLocalDir;
    }

    public static File getExecutionDirectory()
    {
        return exeDir;
    }

    public static File getConfigDir()
    {
        return configDir;
    }

    /**
     * The configuration shipped in the installation, as opposed to getConfigDir, which is the
     * user's working copy.
     */
    public static File getDeployConfigDir()
    {
        return new File(getExecutionDirectory(), STANDARD_CONFIG_FOLDER);
    }

    public static File getDbDir()
    {
        return dbDir;
    }

    public static File getPluginDir()
    {
        return pluginDir;
    }

    public static File getTempDir()
    {
        return tempDir;
    }

    /**
     * Uses the MD5 hex of the execution path, and the 8-character position hash only when MD5
     * yields null or an empty string.
     */
    public static String getInstallPathCode()
    {
        File ed =  getExecutionDirectory();
        String md5 = getPathMD5(ed);
        if (md5 == null || md5.isEmpty())
            return ObjectCrypter.getPosHash(ed.getAbsolutePath(),8);
        return md5;
    }

    /**
     * The canonical path is used only for an existing path, so links and ".." are resolved. A path
     * that does not exist is hashed by its absolute form, which can give a different code for the
     * same folder.
     */
    public static String getPathMD5(File path)
    {
        String pStr;
        if (path.exists())
            try   { pStr = path.getCanonicalPath(); }
            catch (IOException e)
            {
                log.error("cannot get canonical path", e);
                pStr = path.getAbsolutePath();
            }
        else
            pStr = path.getAbsolutePath();
        return getMD5(pStr);
    }

    private static String getMD5(String input)
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[]        array = md.digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb    = new StringBuilder();
            for (byte b : array)
                sb.append(Integer.toHexString((b & 0xFF) | 0x100), 1, 3);
            return sb.toString();
        }
        catch (Exception e)
        {  return null; }
    }

    /**
     * @param create - whether the origin file is created in the config parent directory
     */
    private static File findConfigDir(boolean create)
    {
        // The origin file goes into the roaming app data folder, the parent of config, not into
        // the config folder itself.
        File configParent = getAppDataRoamingDir();
        if (create)
            createOriginFile(configParent);
        return new File(configParent, STANDARD_CONFIG_FOLDER);
    }

    /**
     * Builds <%winPropKey%>/IDA/<execHex> on Windows, and <home>/<macSubPath>/IDA/<execHex>
     * elsewhere. On macOS execHex is ignored, so the IDA folder itself is used. A missing Windows
     * environment variable throws IllegalArgumentException instead of falling back.
     */
    public static File findAppDataDir(String execHex, String winPropKey, String macSubPath,
                                      boolean createIfNotPresent)
    {
        File parentDir;
        if (Env.isWindows())
        {
            String systemAppData = System.getenv(winPropKey);
            if (systemAppData == null)
                throw new IllegalArgumentException("unknown windows system env key '" + winPropKey + "'");
            parentDir = new File(systemAppData, IDAPATH);
        }
        else // not windows
        {
            parentDir = new File(FileSystemView.getFileSystemView().getHomeDirectory(), macSubPath + File.separator + IDAPATH);
        }
        File appDataDir = new File(parentDir, (mac ? "" : execHex));
        if (!appDataDir.exists())
        {
            log.debug("default dir for " + winPropKey + " not existing in " + appDataDir.getAbsolutePath() +
                    "; checking existing candidates...");
            // When the hashed folder is absent, a folder whose installation_info.txt names this
            // execution directory is reused in its place.
            File candidate = findAppDataDirByInstallationInfoTxt(parentDir, getExecutionDirectory());
            if (candidate != null)
            {  // replacement by prerecorded file which can be edited by the customer
                log.debug("found existing folder " + candidate.getAbsolutePath());
                appDataDir = candidate;
            }
        }
        // Creates the folder only if neither the hashed path nor a matching candidate exists. The
        // origin file is written only after mkdirs succeeds.
        if (!appDataDir.exists() && createIfNotPresent)
        {
            log.info("no " + winPropKey + " found.");
            if (!appDataDir.mkdirs())
                log.warn("cannot create new folder under  '" + appDataDir.getAbsolutePath() + "'");
            else
            {
                log.info("created new folder under '" + appDataDir.getAbsolutePath() + "'");
                createOriginFile(appDataDir);
            }
        }
        return appDataDir;
    }

    /**
     * Checks parentDir itself and then its direct children, without recursing, and returns the
     * first match in the order listFiles gives.
     */
    private static File findAppDataDirByInstallationInfoTxt(File parentDir, File executionDirectory)
    {
        if (!parentDir.isDirectory())
            return null;
        if (isConfigDirOf(parentDir, executionDirectory))
            return parentDir;
        File[] files = parentDir.listFiles();
        if (files != null)
            for (final File child : files)
                if (child.isDirectory() && isConfigDirOf(child, executionDirectory))
                    return child;
        return null;
    }

    private static boolean isConfigDirOf(File configCandidate, File executionDirectory)
    {
        File installationInfo = new File(configCandidate.getAbsolutePath() + File.separatorChar + "installation_info.txt");
        if (installationInfo.exists())
        {
            try (BufferedReader br = new BufferedReader(new FileReader(installationInfo))) {
                String line;
                while ((line = br.readLine()) != null)
                {
                    // A line matches either case-insensitively against the absolute execution
                    // path, or, when the line names an existing file, by File.equals. A read error
                    // is logged and counts as no match.
                    if (line.toLowerCase().equals(executionDirectory.getAbsolutePath().toLowerCase()))
                        return true;
                    File lineFile = new File(line);
                    if (lineFile.exists() && lineFile.equals(executionDirectory))
                        return true;
                }
            }
            catch (IOException e)
            {
                log.error("error reading in file " + installationInfo.getAbsolutePath(),e);
            }
        }
        return false;
    }

    /**
     * Skipped on macOS. An existing origin file is only checked for write access to the file and
     * its folder, and denied access is reported to the user. Otherwise a text naming the execution
     * directory is written in the platform default charset, and a write failure is reported the
     * same way.
     */
    private static void createOriginFile(File adDir)
    {
        if (mac)
            return;
        File originFile = new File(adDir.getAbsolutePath() + File.separator + "installation_info.txt");
        if (originFile.exists())
        {
            if (!originFile.canWrite() || !adDir.canWrite())
                UMH.error(MISSING_WRITE_PERMISSION_IN_APP_DATA.getTranslationLog(adDir.getAbsolutePath()));
        }
        else
        {
            try (FileWriter fw = new FileWriter(originFile)) {
                String nl = System.getProperty("line.separator");
                fw.write( "This application data folder belongs to IDA installation in " + nl +
                        getExecutionDirectory().getAbsolutePath() + nl + nl +
                        "Please configure IDA in this folder if you like." + nl +
                    "Original configuration in installation directory is for comparison only.");
                log.info("created origin file for config path under '" + originFile.getAbsolutePath() + "'");
            }
            catch (IOException e)
            {  // happens anyway if no write permission
               UMH.error(MISSING_WRITE_PERMISSION_IN_APP_DATA.getTranslationLog(adDir.getAbsolutePath()), e);
            }
        }
    }

    /**
     * Images live under local app data, not roaming. The result is null while the local folder is
     * unresolved.
     */
    public static File getImagePath()
    {
        File appLocal = getAppDataLocalDir();
        if (appLocal == null)
            return null;
        return new File(appLocal.getAbsolutePath() + File.separator + ConfigConstants.IMAGES_FOLDER + File.separator);
    }

    /**
     * Returns the live list itself, so changes made by a caller also change what findRelFile
     * searches.
     */
    public static List<File> getAllDirs()
    {
        return allDirs;
    }

    public static File getLibDir()
    {   // look for lib directory in or beside the execution directory
        // Only a found directory is cached; a null result makes every later call search again. The
        // same holds for getNativeDir.
        if (baseLibDir == null)
            baseLibDir = findSubDir("lib");
        return baseLibDir;
    }

    public static File getNativeDir()
    {   // look for native directory in or beside the execution directory
        if (baseNativeDir == null)
            baseNativeDir = findSubDir("natives");
        return baseNativeDir;
    }

    /**
     * Looks in <exeDir>/<name>, then <parent of exeDir>/<name>, and on macOS finally
     * <exeDir>/Resources/Java. It returns null and logs an error when none of them exists.
     */
    private static File findSubDir(String name)
    {
        File execDir = getExecutionDirectory();
        String ed = execDir.getAbsolutePath() + File.separator;
        File dir  = new File(ed + File.separator + name);
        if (dir.exists())
            return dir;
        dir = new File(execDir.getParentFile().getAbsolutePath() + File.separator + name);
        if (dir.exists())
            return dir;
        if (Env.isMac())
        {
            dir = new File(ed + File.separator + "Resources/Java");
            if (dir.exists())
                return dir;
        }
        log.error("Basic " + name + " directory not found");
        return null;
    }

    /**
     * Sets only the cached field. Preferences and PathVariableResolver are left unchanged, and the
     * next initDirs after a reinit overwrites this value.
     */
    public static void setConfigDir(File configDir)
    {
        PathResolver.configDir = configDir;
    }

    /**
     * Null until initRegNode has opened the node, or if opening it failed.
     */
    public static Preferences getIdaPrefs()
    {
        return idaPrefs;
    }
}
