package ida.base;

import java.io.File;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

import tf.base.CTrans;
import tf.base.Trans;
import tf.io.PropertyIO;

public class ReleaseInfos {
  private static final Logger log = Logger.getLogger(ReleaseInfos.class);

  public static final ZonedDateTime RELEASE_DATE = ZonedDateTime.of(2023, 8, 22, 13, 0, 0, 0, ZoneId.of("Europe/Berlin"));
  public static final String VERSION = "1.5.4";

  // formatted in "SOFTWARE_VERSION", so we can use trans.getTranslation(VERSION, DATE)
  public static final Trans SOFTWARE_VERSION = new Trans("SOFTWARE_VERSION", "%s (veröffentlicht am %s)");
  public static final Trans SOFTWARE_SHORT = new Trans("SOFTWARE_SHORT", "IDA");
  public static final Trans SOFTWARE_NAME = new Trans("SOFTWARE_NAME", "InstrumentDatenAssistent");
  public static final CTrans SOFTWARE_NAME_EXTENDED = new CTrans(SOFTWARE_NAME, " (", SOFTWARE_SHORT, ")");

  public static final String VERSION_PROPERTY_KEY_VERSION = "version";
  public static final String VERSION_PROPERTY_KEY_RELEASE_DATE = "release_date";

  public static String getVersion() {
    return getVersion(Locale.getDefault());
  }

  public static String getVersion(Locale loc) {
    String date = getReleaseDateString(loc);
    return SOFTWARE_VERSION.getTranslation(VERSION, date);
  }

  private static String getReleaseDateString(Locale loc) {
    DateTimeFormatter dateFormat = IDASimpleDateFormat.getDateFormatter(loc);
    return dateFormat.format(RELEASE_DATE);
  }

  /**
   * return the current application version as Properties.
   * The strings in the properties must be interpreted in a context where no specific locale is given. This is vital, so that every user can trust the
   * properties version aka release date when interpreting.
   * That's why they are formatted in german in this descriptive case.
   */
  public static Properties getVersionProperties() {
    Properties props = new Properties();
    // Both values use Locale.GERMAN whatever the default locale, so properties written under
    // different locales compare as equal strings.
    props.setProperty(VERSION_PROPERTY_KEY_VERSION, getVersion(Locale.GERMAN));
    props.setProperty(VERSION_PROPERTY_KEY_RELEASE_DATE, getReleaseDateString(Locale.GERMAN));
    return props;
  }

  /**
   * Returns null when the file is missing or unreadable, or when it has no "version" key.
   */
  public static String getVersionFromVersionInfoFile(File versionInfo, boolean shortVersion) {
    if (versionInfo.exists()) {
      Properties versionProps = new PropertyIO().readPropertyFile(versionInfo);
      if (versionProps != null) {
        String version = versionProps.getProperty(VERSION_PROPERTY_KEY_VERSION);
        if (version != null) {
          return (shortVersion) ? shortFormat(version) : updateVersionString(version);
        } else {
          log.warn("version is null in versionProperties under path " + versionInfo.getAbsolutePath());
        }
      }
    }
    return null;
  }

  public static String updateVersionString(String versionStr) {
    // Version strings in versionInfos say "freigegeben"; this rewrites them to the wording of
    // SOFTWARE_VERSION.
    return versionStr.replace("freigegeben", "veröffentlicht");
  }

  /**
   * get a short format of the given IDAVersionString. A version format looks like:
   * "1.5.4 (veröffentlicht am 22.08.2023)" -> will be shortened to "1.5.4".
   * If the given format has no " (" then it's considered to have a short format and returned unchanged.
   * If a null string or an empty version string is given then this is also returned unchanged.
   */
  public static String shortFormat(String version) {
    if (version == null || version.trim().isEmpty()) {
      return version;
    }

    // Cuts at the first " (", e.g. "1.0.1, rev. 856 (freigegeben am 30.10.2015)" becomes "1.0.1,
    // rev. 856".
    int endIndex = version.indexOf(" (");
    if (endIndex == -1) {
      return version;
    }

    return version.substring(0, endIndex);
  }

  /**
   * default implementation to get the version string of the current IDAVersion
   * for correct language support this should not be used. only if no other mechanism is available.
   */
  public static String getVersionDef() {
    // Uses the untranslated default text with the standard locale's date format.
    String date = IDASimpleDateFormat.getStdDateFormatter().format(RELEASE_DATE);
    return String.format(SOFTWARE_VERSION.getDefaultTranslation(), VERSION, date);
  }

  private static final Trans UNKNOWN = new Trans("UNKNOWN", "Unbekannt");

  /**
   * Ermittlung der Versionsnummer aus verschiedenen Hilfsmitteln
   * 
   * @param configFolder
   *          Ordner mit der InstrumentenConfig
   * @param shortFormat
   *          true für das Kurzformat
   * @return version String
   */
  public static String getVersion(File configFolder, boolean shortFormat) {
    // Fallback order is the version info file, then matching modification dates against
    // versionInfos, then "Unbekannt (<date>)". If the view settings file is missing, lastModified
    // is 0 and the date shows the epoch day.
    if (configFolder == null || !configFolder.exists()) {
      return null;
    }

    // Version für die neue Version:
    File versionInfo = new File(configFolder, ConfigConstants.VERSION_INFO_FILE);
    String version = getVersionFromVersionInfoFile(versionInfo, false);
    if (version == null) {
      version = getVersionFromBaseFile(configFolder);
      if (version == null) {
        // entweder die Version ist wirklich nicht bekannt oder es wurde bereits manuell zusammengefasst...
        File baseFile = new File(configFolder, ConfigConstants.VIEW_SETTINGS_FILE_NAME);
        version = UNKNOWN.getTranslation() + " (" + getDate(baseFile) + ")";
      }
    }
    return (shortFormat) ? shortFormat(version) : version;
  }

  /**
   * Version aus dem Änderungsdatum des Files bzw. der Config-Dateien im Ordner ermitteln und über die Map zuordnen.
   * 
   * @return version String
   */
  public static String getVersionFromBaseFile(File baseFileOrConfigDir) {
    if (!baseFileOrConfigDir.exists()) {
      return null;
    }

    // For a directory, its own modification date is tried first, then each listed config file in
    // that order.
    String date = getDate(baseFileOrConfigDir);
    String version = versionInfos.get(date);
    if (version == null && baseFileOrConfigDir.isDirectory()) {
      // irgendein file datum sollte bei der neuen Verson vorhanden sein
      String[] files = { ConfigConstants.GENERAL_SETTINGS_FILE_NAME, ConfigConstants.DATABASE_SETTINGS_FILE_NAME,
          ConfigConstants.VIEW_SETTINGS_FILE_NAME };
      for (String fn : files) {
        File configFile = new File(baseFileOrConfigDir, fn);
        if (configFile.exists()) {
          date = getDate(configFile);
          version = versionInfos.get(date);
          if (version != null) {
            return version;
          }
        }
      }
    }
    return version;
  }

  /**
   * German medium style gives "dd.MM.yyyy", the exact key form of versionInfos, e.g. "30.10.2015".
   * The default time zone decides the day.
   */
  public static String getDate(File configFile) {
    return IDASimpleDateFormat.getDateFormat(Locale.GERMAN).format(new Date(configFile.lastModified()));
  }

  /**
   * Keys must be dates exactly as getDate formats them. Two consecutive days map to the same
   * release.
   */
  private static final Map<String, String> versionInfos = new HashMap<>();

  static {
    // Hier alle neuen Versionen eintragen:
    versionInfos.put("29.10.2015", "1.0.1, rev. 856 (freigegeben am 30.10.2015)");
    versionInfos.put("30.10.2015", "1.0.1, rev. 856 (freigegeben am 30.10.2015)");
  }

}
