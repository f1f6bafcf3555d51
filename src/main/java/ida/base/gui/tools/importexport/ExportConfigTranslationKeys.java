/*
 * Holds the translatable labels and descriptions for the export settings, plus the names of the
 * two target formats. Each constant is a Trans built from a key equal to its field name and a
 * German text.
 */
package ida.base.gui.tools.importexport;

import tf.base.Trans;

/**
 * Has only constants; it declares no methods and keeps no state.
 */
public class ExportConfigTranslationKeys {
    public static final Trans EXPORT_CONFIG_GROUP =
            new Trans("EXPORT_CONFIG_GROUP", "Export");
    /**
     * The name and description pair for the target path or file setting.
     */
    public static final Trans EXPORT_FILE_NAME = new Trans("EXPORT_FILE_NAME",
            "Zielpfad/Datei");
    public static final Trans EXPORT_FILE_DESCRIPTION =
            new Trans("EXPORT_FILE_DESCRIPTION",
                    "Datei oder Pfad, wohin exportiert werden soll");
    public static final Trans FORMAT_NAME = new Trans("FORMAT_NAME", "Format");
    public static final Trans FORMAT_DESCRIPTION =
            new Trans("FORMAT_DESCRIPTION", "Zielformat des Exports");
    /**
     * The name and description pair for the yes/no question of whether exported files are
     * encrypted.
     */
    public static final Trans ENCODE_NAME =
            new Trans("ENCODE_NAME", "Verschlüsselung");
    public static final Trans ENCODE_DESCRIPTION =
            new Trans("ENCODE_DESCRIPTION", "Sollen die Dateien verschlüsselt " +
                    "werden?");
    /**
     * The label of the media-file option; its description is the IMAGES_DESCRIPTION constant
     * below, not a FILES_DESCRIPTION.
     */
    public static final Trans FILES_NAME =
            new Trans("FILES_NAME", "Mediendateien exportieren?");
    public static final Trans IMAGES_DESCRIPTION =
            new Trans("IMAGES_DESCRIPTION", "Sollen Fotos und andere verlinkte" +
                    " Dateien exportiert werden?");
    public static final Trans IMPORT_RESTRICTIONS_NAME =
            new Trans("IMPORT_RESTRICTIONS_NAME", "Importberechtigungen");
    /**
     * The description says an empty value lets any user import.
     */
    public static final Trans IMPORT_RESTRICTIONS_DESCRIPTION =
            new Trans("IMPORT_RESTRICTIONS_DESCRIPTION", "Benutzerpräfixe "
                    + "aller Importberechtigten. Wenn frei, darf jeder IDA-Nutzer "
                    + "importieren");
    public static final Trans EXCLUDED_LINKS_NAME =
            new Trans("EXCLUDED_LINKS_NAME", "Linkausschluss");
    public static final Trans EXCLUDED_LINKS_DESCRIPTION =
            new Trans("EXCLUDED_LINKS_DESCRIPTION",
                    "Alle Links zu Objekten mit angegebenen Präfixen werden "
                            + "nicht exportiert");
    /**
     * These two texts name the formats: a single *.idp package file, or separate *.xml files.
     */
    public static final Trans IDP = new Trans("IDP",
            "Paketdatei (eine Datei *.idp)");
    public static final Trans XML = new Trans("XML", "XML-Format " +
            "(einzelne Dateien *.xml)");
}
