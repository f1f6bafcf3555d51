/*
 * Keeps a zip snapshot of a configuration folder beside that folder, named after the release
 * version found in it, and unpacks such a snapshot into the temp directory when it is needed
 * again.
 */
package ida.base.config;

import ida.base.ReleaseInfos;
import ida.folders.Zipper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

public class BaselineService
{
    private static final Logger log = Logger.getLogger(BaselineService.class);

    /**
     * Writes stdConfigRelease_<version>.zip into the parent of configDir at most once per version.
     * An unknown version or an existing zip skips packing, and a packing failure is only logged,
     * so callers never see an exception.
     */
    public static void createBaseline(File configDir)
    {
        String version = ReleaseInfos.getVersion(configDir, true);
        if (version == null)
        {
            log.info("cannot create baseline zip for unknown old version");
            return;
        }
        File baselineZip = new File(configDir.getParentFile(), getBaselineFileName(version));
        if (baselineZip.exists())
        {
            log.info("baseline zip already exists: " + baselineZip.getAbsolutePath());
            return;
        }

        try
        {
            Zipper.packFiles(List.of(configDir), baselineZip);
            log.info("created baseline zip of config in " + baselineZip.getAbsolutePath());
        }
        catch (IOException e)
        {
            log.error("Could not create config baseline zip at '" + baselineZip + "' for configs in '" + configDir + "'", e);
        }
    }

    public static String getBaselineFileName(String version)
    {
        return String.format("stdConfigRelease_%s.zip", version);
    }

    public static File unpackToTmp(File baseFile) {
        String bn = baseFile.getName();
        // Drops the last four characters of the zip name, so stdConfigRelease_5.zip unpacks into
        // <temp>/stdConfigRelease_5. The config subfolder is returned when the archive held one,
        // otherwise the unpack folder itself.
        File tmp = new File(PathResolver.getTempDir(), bn.substring(0, bn.length() - 4));
        Zipper.unpackFiles(baseFile, tmp);
        File configUnderTmp = new File(tmp, PathResolver.STANDARD_CONFIG_FOLDER);
        if (configUnderTmp.exists())
            return configUnderTmp;
        else
            return tmp;
    }
}
