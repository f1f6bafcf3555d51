/*
 * Checks version strings: the built-in version in German, and the version of a config folder. That
 * version comes from version.info if present, otherwise from the modification time of
 * view.properties, otherwise it reads "Unbekannt". The short form and the older wording inside
 * version.info are covered as well.
 */
package ida.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ida.base.io.PropertyIO;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReleaseInfosTest
{
    @TempDir
    File configFolder;

    @Test
    void versionInGerman()
    {
        assertEquals("1.5.4 (veröffentlicht am 22.08.2023)", ReleaseInfos.getVersion(Locale.GERMAN));
    }

    @Test
    void versionOfConfigFolder() throws IOException
    {
        // In an empty folder the long form starts with "Unbekannt (" and the short form is just
        // "Unbekannt".
        assertTrue(ReleaseInfos.getVersion(configFolder, false).startsWith("Unbekannt ("));
        assertEquals("Unbekannt", ReleaseInfos.getVersion(configFolder, true));

        File viewProperties = new File(configFolder, "view.properties");
        assertTrue(viewProperties.createNewFile());
        // Only the modification time of an empty view.properties is set, and that alone selects an
        // old version string carrying that day as its release date.
        viewProperties.setLastModified(LocalDate.of(2015, 10, 30).atTime(12, 0).atZone(ZoneId.systemDefault())
                .toInstant().toEpochMilli());
        assertEquals("1.0.1, rev. 856 (freigegeben am 30.10.2015)", ReleaseInfos.getVersion(configFolder, false));

        File versionInfo = new File(configFolder, "version.info");
        // version.info now takes precedence over view.properties, which is still present.
        new PropertyIO().writePropertyFile(versionInfo, ReleaseInfos.getVersionProperties());
        assertEquals("1.5.4 (veröffentlicht am 22.08.2023)", ReleaseInfos.getVersion(configFolder, false));
        assertEquals("1.5.4", ReleaseInfos.getVersion(configFolder, true));

        Properties old = new Properties();
        old.setProperty(ReleaseInfos.VERSION_PROPERTY_KEY_VERSION, "1.4.2 (freigegeben am 03.02.2021)");
        new PropertyIO().writePropertyFile(versionInfo, old);
        // A stored version in the older wording "freigegeben am" is shown with the wording
        // "veröffentlicht am".
        assertEquals("1.4.2 (veröffentlicht am 03.02.2021)", ReleaseInfos.getVersion(configFolder, false));
        assertEquals("1.4.2", ReleaseInfos.shortFormat("1.4.2 (veröffentlicht am 03.02.2021)"));
        // shortFormat keeps the text before the bracket, and returns a string without a bracket
        // unchanged.
        assertEquals("1.4.2", ReleaseInfos.shortFormat("1.4.2"));
    }
}
