/*
 * Maps the system property os.name to one of four operating system kinds, working it out on the
 * first call and returning the cached value afterwards.
 */
package ida.base;

import java.util.Locale;

/**
 * Detects the operating system from the system property 'os.name'.
 */
public class OSCheck
{
    public enum OSType
    {
        Windows, MacOS, Linux, Other
    }

    private static OSType detectedOS;

    public static OSType getOperatingSystemType()
    {
        if (detectedOS == null)
        {
            String os = System.getProperty("os.name", "other").toLowerCase(Locale.ROOT);
            // Mac is tested before "win" because "darwin" contains "win"; a name matching none of
            // the checks becomes Other.
            if (os.contains("mac") || os.contains("darwin"))
                detectedOS = OSType.MacOS;
            else if (os.contains("win"))
                detectedOS = OSType.Windows;
            else if (os.contains("nux"))
                detectedOS = OSType.Linux;
            else
                detectedOS = OSType.Other;
        }
        return detectedOS;
    }
}
