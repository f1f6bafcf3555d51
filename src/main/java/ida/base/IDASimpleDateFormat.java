/*
 * Hands out date formatters: fixed internal and database patterns, and medium-style date formats
 * chosen by locale. Each getter builds a new instance, so callers never share a SimpleDateFormat,
 * which is not thread-safe.
 */
package ida.base;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.util.Locale;

public class IDASimpleDateFormat {
  /**
   * SSSS pads milliseconds to four digits, so 5 ms prints as 0005.
   */
  public static final String INTERNAL_DATE_FORMAT_STRING = "dd.MM.yyyy HH:mm:ss:SSSS";
  private static final String internalDateFormatShortStr = "dd.MM.yyyy HH:mm:ss";
  /**
   * z needs a zone in the formatted value, for example a ZonedDateTime, and a prints an AM/PM
   * marker next to the 24-hour HH.
   */
  private static final String internalDateFormatShortStrWithZone = "dd.MM.yyyy HH:mm:ss a z";

  public static DateFormat getDBDateFormat() {
    return new SimpleDateFormat("yyyy-MM-dd");
  }

  /**
   * @return the internal programme DateFormat with hours, minutes and seconds
   */
  public static DateFormat getInternalDateFormatShort() {
    return new SimpleDateFormat(internalDateFormatShortStr);
  }

  public static DateFormat getInternalDateFormat() {
    return new SimpleDateFormat(INTERNAL_DATE_FORMAT_STRING);
  }

  public static DateFormat getDateFormat(Locale l) {
    return DateFormat.getDateInstance(DateFormat.MEDIUM, l);
  }

  /**
   * The pattern is the locale's medium date style with no time part, since the time style is null.
   */
  public static DateTimeFormatter getDateFormatter(Locale l) {
    String format = DateTimeFormatterBuilder.getLocalizedDateTimePattern(
        FormatStyle.MEDIUM, null, Chronology.ofLocale(l), l);
    return DateTimeFormatter.ofPattern(format);
  }

  public static DateTimeFormatter getInternalDateTimeFormat() {
    return DateTimeFormatter.ofPattern(internalDateFormatShortStrWithZone);
  }

  public static DateTimeFormatter getStdDateFormatter() {
    return getDateFormatter(getStdLocale());
  }
  
  public static DateFormat getStdDateFormat() {
    return getDateFormat(getStdLocale());
  }

  /**
   * Only the country forms collapse to the bare language, for example en_US becomes en and de_DE
   * becomes de. Any other locale, such as de_AT, passes through unchanged.
   */
  private static Locale getStdLocale() {
    Locale def = Locale.getDefault();
    if (def.equals(Locale.GERMANY)) {
      def = Locale.GERMAN;
    }
    if (def.equals(Locale.UK) || def.equals(Locale.US)) {
      def = Locale.ENGLISH;
    }
    return def;
  }

}
