/*
 * Defines the German display texts for a group of general settings as constants, each a Trans
 * built from a key string equal to the field's own name plus the German wording. Interface fields
 * are implicitly public, static and final, so each Trans is created once, when the interface is
 * initialised. Apart from the group title, mnemonic and accelerator, the entries come in _NAME and
 * _DESCRIPTION pairs, one pair per setting.
 */
package ida.base.config.general;

import tf.base.Trans;

public interface VariousConfigTranslationKeys {

    /**
     * The mnemonic V is the first letter of the group title Verschiedenes, and Strg is the German
     * label of the Ctrl key. The key strings MNEMONIC and ACCELERATOR recur in the other key
     * interfaces with different letters.
     */
    public final Trans MNEMONIC = new Trans("MNEMONIC", "V");
    public final Trans ACCELERATOR = new Trans("ACCELERATOR", "Strg+V");

    public final Trans VARIOUS_GROUP = new Trans("VARIOUS_GROUP", "Verschiedenes");

    public final Trans EXTERNAL_INSTRUMENTS_DIRECTORY_NAME = new Trans("EXTERNAL_INSTRUMENTS_DIRECTORY_NAME", "Externes Instrumentenverzeichnis");
    public final Trans EXTERNAL_INSTRUMENTS_DIRECTORY_DESCRIPTION = new Trans("EXTERNAL_INSTRUMENTS_DIRECTORY_DESCRIPTION", "Externes Instrumentenverzeichnis");
    
    public final Trans PHOTO_SEARCH_ROOT_DIR_NAME = new Trans("PHOTO_SEARCH_ROOT_DIR_NAME", "Wurzelverzeichnis für Fotosuche");
    public final Trans PHOTO_SEARCH_ROOT_DIR_DESCRIPTION = new Trans("PHOTO_SEARCH_ROOT_DIR_DESCRIPTION", "Wurzelverzeichnis für Fotosuche");
    
    public final Trans PHOTO_PATH_REPLACEMENTS_NAME = new Trans("PHOTO_PATH_REPLACEMENTS_NAME", "Fotopfad-Ersetzungen");
    /**
     * The text tells the user that a photo path which cannot be found is rewritten using entries
     * written as SEARCH=REPLACEMENT.
     */
    public final Trans PHOTO_PATH_REPLACEMENTS_DESCRIPTION = new Trans("PHOTO_PATH_REPLACEMENTS_DESCRIPTION", "Wird eine Fotodatei unter dem gespeicherten Pfad nicht gefunden, so wird in ihrem Pfad ersetzt. Schema: SUCHE=ERSETZUNG");

    public final Trans LANGUAGE_NAME = new Trans("LANGUAGE_NAME", "Sprache");
    public final Trans LANGUAGE_DESCRIPTION = new Trans("LANGUAGE_DESCRIPTION", "Sprache");

    public final Trans XSD_VALIDATION_NAME = new Trans("XSD_VALIDATION_NAME", "XML-Validierung");
    public final Trans XSD_VALIDATION_DESCRIPTION = new Trans("XSD_VALIDATION_DESCRIPTION", "Genaue Syntaxprüfung aller eingelesenen XML-Dateien. Sinnvoll für Customizing. Verlangsamt Programmstart.");

    public final Trans TAB_IN_TEXT_AREAS_NAME = new Trans("TAB_IN_TEXT_AREAS_NAME", "Tabulator in Textbereichen");
    public final Trans TAB_IN_TEXT_AREAS_DESCRIPTION = new Trans("TAB_IN_TEXT_AREAS_DESCRIPTION", "Wenn aktiv fügt die Tab-Taste in Textbereichen Absätze ein, sonst verschiebt sie den Fokus auf die nächste Komponente");

    public final Trans NO_PREFIX_NAME = new Trans("NO_PREFIX_NAME", "Präfix neuer Objekte");
    public final Trans NO_PREFIX_DESCRIPTION = new Trans("NO_PREFIX_DESCRIPTION", "Bei Anlage neuer Objekte zu verwendendes Präfix");

    public final Trans MINI_PHOTOS_DIR_NAME = new Trans("MINI_PHOTOS_DIR_NAME", "Foto-Temp-Ordner");
    public final Trans MINI_PHOTOS_DIR_DESCRIPTION = new Trans("MINI_PHOTOS_DIR_DESCRIPTION", "Ablage für Fotominiaturansichten");
}
