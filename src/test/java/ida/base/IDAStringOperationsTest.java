/*
 * Checks text helpers on fixed inputs: line wrapping, splitting around a date, duration and byte
 * size formats, HTML conversion, splitting that respects quotes, extracting whole and decimal
 * numbers, stripping brackets, German month names and the database date format.
 */
package ida.base;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ida.base.data.properties.IDADateHelper;

import java.time.ZonedDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

class IDAStringOperationsTest
{
    @Test
    void textOperations()
    {
        // With width 12 the break replaces the space after "des", since "Messung des" has 11
        // characters and adding " Instruments" would go past 12.
        assertEquals("Messung des\nInstruments", IDAStringOperations.insertLineBreaks("Messung des Instruments", 12));
        assertArrayEquals(new String[] { "Kalibriert am", "12.03.2020", "bestanden" },
                IDAStringOperations.splitDateText("Kalibriert am 12.03.2020 bestanden", 4));
        // 90061001 ms = 86400000 (1 day) + 3600000 (1 hour) + 60000 (1 minute) + 1000 (1 second) +
        // 1 ms.
        assertEquals("1d:1h:1m:1s:1ms", IDAStringOperations.getTimeStr(90061001L));
        // 2048 bytes / 1024 = 2.0, shown with one decimal.
        assertEquals("2.0 KB", IDAStringOperations.getByteSizeStr(2048));
        assertEquals("<html>a<br/>b</html>", IDAStringOperations.toHTML("a\nb"));
        assertArrayEquals(new String[] { "a", "b;c", "d" }, IDAStringOperations.splitStringOutsideQuotes("a;\"b;c\";d", ';'));
        assertEquals(List.of(12, 3), IDAStringOperations.getNumbers("R12 x 3"));
        // The eleven-digit run, larger than an int can hold, is left out, and only 7 is returned.
        assertEquals(List.of(7), IDAStringOperations.getNumbers("Serie 12345678901 Nr 7"));
        assertEquals("Messung", IDAStringOperations.removeOutsideSurroundings("(Messung)"));
        assertEquals("", IDAStringOperations.removeOutsideSurroundings("()"));
        // A comma and a dot both count as the decimal mark.
        assertEquals(List.of(1.5, 2.25), IDAStringOperations.getDoubles("1,5 und 2.25"));
        assertEquals(3, IDADateHelper.getNrFromMonthText("März"));
        assertFalse(IDADateHelper.isMonthWord("Messung"));
        // Noon at +02:00 is 10:00 UTC, so the calendar day does not shift in zones from UTC-10 to
        // UTC+13.
        assertEquals("2023-08-22", IDASimpleDateFormat.getDBDateFormat().format(java.util.Date.from(
                ZonedDateTime.parse("2023-08-22T12:00:00+02:00").toInstant())));
    }

    @Test
    void nonNumberChars()
    {
        assertTrue(IDAStringOperations.containsNonNumberChars("12a"));
        assertTrue(IDAStringOperations.containsNonNumberChars("abc"));
        // A decimal comma counts as part of a number.
        assertFalse(IDAStringOperations.containsNonNumberChars("12,5"));
    }
}
