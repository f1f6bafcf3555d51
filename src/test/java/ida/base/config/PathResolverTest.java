/*
 * Builds a fake install folder with config, db and lib, plus a natives folder beside it, then runs
 * the start sequence once for all tests: setExecutionDirectory, initDirs, copyConfigsIfNecessary.
 * The tests check that config and db were copied into user folders under the home folder, the
 * stored prefs entry, the baseline zip, the path variables that store paths relative to these
 * folders, paths or URLs, and the resource search. PathResolver's static state is shared by all
 * tests here, so a test that sets it up again uses the same install folder.
 */
package ida.base.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ida.base.IDAResourceFileSearcher;
import ida.base.ReleaseInfos;
import ida.base.io.PropertyIO;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathResolverTest
{
    @TempDir
    static File tmp;
    static File install;

    @BeforeAll
    static void installAndInit() throws IOException
    {
        install = new File(tmp, "IDA");
        new File(install, "config/views").mkdirs();
        new File(install, "db").mkdirs();
        new File(install, "lib").mkdirs();
        new File(tmp, "natives").mkdirs();
        Files.writeString(new File(install, "config/general.properties").toPath(), "language=de\n");
        Files.writeString(new File(install, "config/views/main.xml").toPath(), "<view/>");
        Files.writeString(new File(install, "db/ida.db").toPath(), "db");
        // Writes the built-in version into the install config; the baseline zip checked later
        // carries this version in its name.
        new PropertyIO().writePropertyFile(new File(install, "config/version.info"), ReleaseInfos.getVersionProperties());

        PathResolver.setExecutionDirectory(install);
        PathResolver.initDirs();
        PathResolver.copyConfigsIfNecessary();
    }

    @Test
    void installsConfigAndDbIntoTheUserFolders() throws IOException
    {
        // Both sides are made canonical, so a link in the home path does not break the prefix
        // check.
        File home = new File(System.getProperty("user.home")).getCanonicalFile();
        File config = PathResolver.getConfigDir();
        assertTrue(config.getCanonicalPath().startsWith(home.getPath()), config.getPath());
        // The prefs key is the install path code plus "_configDir", and the stored path uses
        // forward slashes.
        assertEquals(config.getAbsolutePath().replace('\\', '/'), PathResolver.getIdaPrefs()
                .get(PathResolver.getInstallPathCode() + "_configDir", null));
        assertEquals("<view/>", Files.readString(new File(config, "views/main.xml").toPath()));
        assertTrue(new File(PathResolver.getDbDir(), "ida.db").isFile());
        assertTrue(new File(config.getParentFile(), "stdConfigRelease_1.5.4.zip").isFile());
        // A bare name is resolved against the user config folder, not the install config.
        assertEquals(new File(config, "general.properties"), PathResolver.findRelFile("general.properties"));

        // a config folder that holds files stays as it is
        Files.writeString(new File(install, "config/print.properties").toPath(), "a=b");
        // A user config folder that already holds files is not filled again, so a file added to
        // the install config later is not copied.
        PathResolver.copyConfigsIfNecessary();
        assertFalse(new File(config, "print.properties").exists());

        assertEquals(new File(install, "lib"), PathResolver.getLibDir());
        // natives is found beside the install folder, not inside it.
        assertEquals(new File(tmp, "natives"), PathResolver.getNativeDir());
        assertEquals(new File(PathResolver.getTempDir(), "miniPhotosTemp"), PathResolver.getMiniPhotosTempDir());
        assertEquals(new File(PathResolver.getAppDataLocalDir(), "images"), PathResolver.getImagePath());
        PathResolver.logAll();
    }

    @Test
    void baselineZipUnpacksToTheSameFiles() throws IOException
    {
        File config = new File(tmp, "baseline/config");
        new File(config, "views").mkdirs();
        Files.writeString(new File(config, "views/v.xml").toPath(), "<v/>");
        new PropertyIO().writePropertyFile(new File(config, "version.info"), ReleaseInfos.getVersionProperties());

        // The zip is written beside the config folder, and its entries start with "config/".
        BaselineService.createBaseline(config);
        File zip = new File(config.getParentFile(), "stdConfigRelease_1.5.4.zip");
        try (ZipFile zf = new ZipFile(zip))
        {
            assertTrue(zf.getEntry("config/views/v.xml") != null);
        }

        // Unpacks into a folder named after the zip inside the temp folder and returns its config
        // subfolder.
        File unpacked = BaselineService.unpackToTmp(zip);
        assertEquals(new File(PathResolver.getTempDir(), "stdConfigRelease_1.5.4/config"), unpacked);
        assertEquals("<v/>", Files.readString(new File(unpacked, "views/v.xml").toPath()));
        assertEquals(ReleaseInfos.getVersion(config, false), ReleaseInfos.getVersion(unpacked, false));
        // A missing zip raises UncheckedIOException rather than returning null.
        assertThrows(UncheckedIOException.class, () -> BaselineService.unpackToTmp(new File(tmp, "missing.zip")));
    }

    @Test
    void pathVariables() throws IOException
    {
        File photo = new File(PathResolver.getTempDir(), "p.jpg");
        // A file in the temp folder is stored with ${TEMP_PATH} in place of the folder, and
        // converting back yields the canonical file.
        assertEquals("${TEMP_PATH}/p.jpg", PathVariableResolver.convertToPhotoString(photo));
        assertEquals(photo.getCanonicalFile(), PathVariableResolver.convertToPhotoFile("${TEMP_PATH}/p.jpg"));

        PathVariableResolver resolver = PathVariableResolver.getInstance();
        String configPath = PathResolver.getConfigDir().getCanonicalPath();
        assertEquals("${CONFIG_PATH}/view.properties", resolver.insertVariables(configPath + "/view.properties"));
        assertEquals(configPath + "/view.properties", PathVariableResolver.resolveVariables("${CONFIG_PATH}/view.properties"));
        // ${IDA_DIR}/db is replaced by the real db folder.
        assertEquals(PathResolver.getDbDir().getCanonicalPath() + "/ida.db", resolver.replaceDBIDAPath("${IDA_DIR}/db/ida.db"));

        File special = new File(tmp, "special");
        special.mkdirs();
        resolver.setSpecialPathVariable(special, "${SPECIAL_PATH}");
        // A file under the folder given as special is written with the special variable in place
        // of that folder.
        assertEquals("${SPECIAL_PATH}/s.jpg", PathVariableResolver.convertToPhotoString(new File(special, "s.jpg")));
        // after the folders are set up anew, setting the special variable again keeps the install path
        PathResolver.setExecutionDirectory(install);
        PathResolver.initDirs();
        resolver.setSpecialPathVariable(special, "${SPECIAL_PATH}");
        assertEquals(install.getCanonicalPath() + "/x.jpg", PathVariableResolver.resolveVariables("${INSTALL_PATH}/x.jpg"));
        // The special variable is set back to null because the resolver instance is used by the
        // other tests as well.
        resolver.setSpecialPathVariable(null, null);
    }

    @Test
    void pathOrUrl() throws IOException
    {
        File db = new File(PathResolver.getDbDir(), "ida.db");
        IdaPathOrUrl path = new IdaPathOrUrl(db.getCanonicalPath());
        // A path in the db folder is stored as ${DB_PATH}/ida.db, while toString gives the
        // resolved canonical path.
        assertEquals("${DB_PATH}/ida.db", path.getValue());
        assertEquals(db.getCanonicalFile(), path.toFile().get().getCanonicalFile());
        assertEquals(db.getCanonicalPath(), path.toString());
        assertTrue(path.isExistingFileOrUrl());
        assertFalse(new IdaPathOrUrl(new File(tmp, "missing.db").getPath()).isExistingFileOrUrl());
        Files.writeString(new File("target/relative.db").toPath(), "db");
        // A relative path counts as existing when it exists relative to the working directory.
        assertTrue(new IdaPathOrUrl("target/relative.db").isExistingFileOrUrl());

        IdaPathOrUrl url = new IdaPathOrUrl("https://ida.example/db");
        assertEquals("https://ida.example/db", url.toURL().get().toString());
        // A URL yields an empty file Optional, yet isExistingFileOrUrl is true for it.
        assertTrue(url.toFile().isEmpty());
        assertTrue(url.isExistingFileOrUrl());
    }

    @Test
    void resourceSearch() throws IOException
    {
        File deep = new File(install, "config/views/main.xml");
        // The search descends into subfolders: main.xml lies two levels below install,
        // getProjectFile finds the same file, and a name found nowhere yields null.
        assertEquals(deep, IDAResourceFileSearcher.searchInDir("main.xml", install));
        assertEquals(deep, IDAResourceFileSearcher.getProjectFile("main.xml"));
        assertEquals(null, IDAResourceFileSearcher.searchInDir("none.xml", install));
    }
}
