/*
 * Turns a month word into its month number by parsing it with the German, English and, if
 * different, the default locale.
 */
package ida.base.data.properties;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class IDADateHelper {

   public static boolean isMonthWord(String word) {
      return getNrFromMonthText(word) != null;
   }

   public static Integer getNrFromMonthText(String text) {
      List<Locale> locList = new ArrayList<>();
      locList.add(Locale.GERMAN);
      locList.add(Locale.ENGLISH);
      Locale userLang = Locale.getDefault();
      if (!locList.contains(userLang)) {
         locList.add(userLang);
      }

      Date date = null;
      // The loop does not stop at a match. Every locale is tried; a later successful parse
      // overwrites an earlier one, while a failed parse keeps the previous date.
      for (Locale loc : locList) {
         try {
            date = new SimpleDateFormat("MMM", loc).parse(text);
         } catch (ParseException e) {
            /*
             * Jeweilige Exception ignorieren und auf Korrektheit der Parsemonate
             * prüfen
             */
         }
      }
      if (date == null)
         return null;

      GregorianCalendar c = new GregorianCalendar();
      c.setTime(date);
      // Calendar months count from 0, so "Mai" parsed as May gives 4 and the method returns 5.
      return c.get(Calendar.MONTH) + 1; // Monate beginnen mit 0
   }
}
