package ida.base;

/**
 * OS flags evaluated once when the class loads and fixed from then on. At most one of them is
 * true.
 */
public class Env 
{
    public final static String BASE_TO_DEPLOY = "IDA/deploy";
    public static boolean TEST_RUN = true; 
    
    private final static boolean mac;
    private final static boolean windows;
    private final static boolean linux;
    private final static boolean other;
    
    /**
     * Runs once at class load, so the OS is detected a single time.
     */
    static
    {
        OSCheck.OSType ost = OSCheck.getOperatingSystemType();
        mac = ost == OSCheck.OSType.MacOS;
        windows = ost == OSCheck.OSType.Windows;
        linux = ost == OSCheck.OSType.Linux;
        other = ost == OSCheck.OSType.Other;
    }

    /**
     * @return true if the underlying operating system is a mac os
     */
    public static boolean isMac() { return mac; }
    /**
     * @return true if the underlying operating system is from the windows family
     */
    public static boolean isWindows() { return windows; }
    /**
     * @return true if the underlying operating system is a linux OS
     */
    public static boolean isLinux() { return linux; }    
    /**
     * @return true if the underlying operating system is not recognized
     */
    public static boolean isOther() { return other; }
}
