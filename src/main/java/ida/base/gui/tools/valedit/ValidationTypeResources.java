package ida.base.gui.tools.valedit;

import tf.base.Trans;

/**
 * Resources needed for ValidationType class.
 *
 */
public class ValidationTypeResources {

    /** Translation for "ANY_TEXT". */
    public static final Trans ANY_TEXT = new Trans("ANY_TEXT",
            "Beliebiger Text");
    /** Translation for "PERCENT_TRANS". */
    public static final Trans PERCENT_TRANS = new Trans("PERCENT_TRANS",
            "Prozent");
    /** Translation for "FOUR_DIGITS_INTEGER". */
    public static final Trans FOUR_DIGITS_INTEGER = new Trans(
            "FOUR_DIGITS_INTEGER", "Vierstellige Ganzzahl");
    /** Translation for "INTEGER". */
    public static final Trans INTEGER = new Trans("INTEGER", "Ganzzahl");
    /** Translation for "ALL_LETTERS". */
    public static final Trans ALL_LETTERS = new Trans("ALL_LETTERS",
            "Buchstaben");
    /** Translation for "IDA_DIRECTORY". */
    public static final Trans IDA_DIRECTORY = new Trans("IDA_DIRECTORY",
            "Programm-Verzeichnis");
    /** Translation for "DATE_FORMAT_EXPRESSION". */
    public static final Trans DATE_FORMAT_EXPRESSION = new Trans(
            "DATE_FORMAT_EXPRESSION",
            "Formatangabe für Datum");
    /** Translation for "ZIP_CODE". */
    public static final Trans ZIP_CODE = new Trans("ZIP_CODE",
            "Postleitzahl");
    /** Translation for "ANY_ONE_LINE_TEXT". */
    public static final Trans ANY_ONE_LINE_TEXT = new Trans(
            "ANY_ONE_LINE_TEXT", "Beliebiger einzeiliger Text");
    /** Translation for "POSITIVE_FLOAT". */
    public static final Trans POSITIVE_FLOAT_T = new Trans("POSITIVE_FLOAT",
            "positive Gleitkommazahl");
    /** Translation for "POSITIVE_FLOAT_LIST". */
    public static final Trans POSITIVE_FLOAT_LIST_T = new Trans(
            "POSITIVE_FLOAT_LIST",
            "Liste positiver Gleitkommazahlen");
    /** Translation for "FLOAT". */
    public static final Trans FLOAT_T = new Trans("FLOAT", "Gleitkommazahl");
    /** Translation for "EMAIL". */
    public static final Trans EMAIL_T = new Trans("EMAIL", "eMail-Adresse");
    /** Translation for "ABSOLUTE_FILE_PATH". */
    public static final Trans ABSOLUTE_FILE_PATH = new Trans(
            "ABSOLUTE_FILE_PATH", "Absoluter Dateipfad");
    /** Translation for "DIRECTORY". */
    public static final Trans DIRECTORY = new Trans("DIRECTORY", "Verzeichnis");
    /** Translation for "EXISTING_FILE". */
    public static final Trans EXISTING_FILE_T = new Trans("EXISTING_FILE",
            "Existierende Datei");
    /** Translation for "EXISTING_FILE__OR_URL". */
    public static final Trans EXISTING_FILE__OR_URL_T = new Trans(
            "EXISTING_FILE__OR_URL", "Existierende Datei oder URL");

    /** Translation for "GERMAN_DATE_T". */
    public static final Trans GERMAN_DATE_T = new Trans(
            "GERMAN_DATE_T", "TT.MM.YYYY");

}
