/*
 * Checks that the configDir entry of a fixedFolders.properties in the install folder replaces the
 * default config folder after initDirs, while the db folder, which is not listed, stays at db
 * under roaming app data.
 */
package ida.base.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ida.base.io.PropertyIO;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FixedFoldersTest
{
    @Test
    void fixedFoldersPropertiesOverrideAFolder(@TempDir File tmp) throws IOException
    {
        File install = new File(tmp, "IDA");
        File fixedConfig = new File(tmp, "sharedConfig");
        install.mkdirs();
        fixedConfig.mkdirs();
        Properties fixed = new Properties();
        fixed.setProperty("configDir", fixedConfig.getAbsolutePath());
        // The file is written before setExecutionDirectory and initDirs, so the folder setup
        // already sees it.
        new PropertyIO().writePropertyFile(new File(install, "fixedFolders.properties"), fixed);

        PathResolver.setExecutionDirectory(install);
        PathResolver.initDirs();

        assertEquals(fixedConfig, PathResolver.getConfigDir());
        assertEquals(new File(PathResolver.getAppDataRoamingDir(), "db"), PathResolver.getDbDir());
    }
}
