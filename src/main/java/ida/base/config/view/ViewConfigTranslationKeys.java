/*
 * Holds the translatable texts for the view options of the configuration as public constants. Each
 * is a Trans built from a key string equal to the field name and a German default text. Most
 * options come as a _NAME and _DESCRIPTION pair, next to a group title, a mnemonic, an accelerator
 * text and one entry whose text is a web address. There are no methods and no state beyond these
 * final constants, so callers just read the fields.
 */
package ida.base.config.view;

import tf.base.Trans;

/**
 * Zum einfachen Sprachwechsel in der Konfig benutzte Übersetzungsbausteine.
 * 
 */
public class ViewConfigTranslationKeys {

   /**
    * Group title for all view options. MNEMONIC and ACCELERATOR below hold the key letter and the
    * key-combination text only as plain strings.
    */
   public static final Trans VIEW_GROUP = new Trans("VIEW_GROUP", "Anzeigeoptionen");
   public static final Trans MNEMONIC = new Trans("MNEMONIC", "A");
   public static final Trans ACCELERATOR = new Trans("ACCELERATOR", "Strg+A");

   /**
    * The //$NON-NLS-1$ marker tells Eclipse's string externalizer to skip the first string literal
    * on its own line. On wrapped constants it therefore covers whichever literal starts the line
    * that carries it.
    */
   public static final Trans LF_NAME = new Trans("LF_NAME", "Look & Feel"); //$NON-NLS-1$
   public static final Trans LF_DESCRIPTION = new Trans("LF_DESCRIPTION",
      "Look & Feel /Skin bzw. Oberflächengestaltung"); //$NON-NLS-1$

   public static final Trans GRAPH_ANTIALIASING_NAME = new Trans("GRAPH_ANTIALIASING_NAME",
      "Kantenglättung für Graphen"); //$NON-NLS-1$
   public static final Trans GRAPH_ANTIALIASING_DESCRIPTION = new Trans(
      "GRAPH_ANTIALIASING_DESCRIPTION", "Sieht besser aus, lädt etwas länger"); //$NON-NLS-1$
   /**
    * The text of this entry is a web address about the antialiasing option rather than wording, so
    * translating it means replacing the address.
    */
   public static final Trans GRAPH_ANTIALIASING_LINK = new Trans(
      "GRAPH_ANTIALIASING_LINK",
      "https://de.wikipedia.org/wiki/Antialiasing_%28Computergrafik%29"); //$NON-NLS-1$

   public static final Trans PROTOCOLS_IN_EXTRA_WINDOW_NAME = new Trans(
      "PROTOCOLS_IN_EXTRA_WINDOW_NAME", "Protokolle in extra Fenster editieren"); //$NON-NLS-1$
   public static final Trans PROTOCOLS_IN_EXTRA_WINDOW_DESCRIPTION = new Trans(
      "PROTOCOLS_IN_EXTRA_WINDOW_DESCRIPTION",
      "Vermessungsprotokolle in extra Fenster editieren"); //$NON-NLS-1$

   public static final Trans ANIMATED_TASK_PANEL_DESCRIPTION = new Trans(
      "ANIMATED_TASK_PANEL_DESCRIPTION",
      "Animiertes Aufklappen der Task-Panels (z.B. Abteilungen bei geöffnete Instrumente)"); //$NON-NLS-1$

   /**
    * Each of the three colour options repeats its name text as its description text, so changing
    * one text of a pair leaves the other as it was.
    */
   public static final Trans COLOR_VALID_CHANGES_NAME = new Trans(
      "COLOR_VALID_CHANGES_NAME", "Farbe für valide Änderungen"); //$NON-NLS-1$
   public static final Trans COLOR_VALID_CHANGES_DESCRIPTION = new Trans(
      "COLOR_VALID_CHANGES_DESCRIPTION", "Farbe für valide Änderungen"); //$NON-NLS-1$
   public static final Trans COLOR_INVALID_CHANGES_NAME = new Trans(
      "COLOR_INVALID_CHANGES_NAME", "Farbe für invalide Änderungen"); //$NON-NLS-1$
   public static final Trans COLOR_INVALID_CHANGES_DESCRIPTION = new Trans(
      "COLOR_INVALID_CHANGES_DESCRIPTION", "Farbe für invalide Änderungen"); //$NON-NLS-1$
   public static final Trans COLOR_EMPTY_FIELDS_NAME = new Trans(
      "COLOR_EMPTY_FIELDS_NAME", "Farbe zur Markierung leerer Felder"); //$NON-NLS-1$
   public static final Trans COLOR_EMPTY_FIELDS_DESCRIPTION = new Trans(
      "COLOR_EMPTY_FIELDS_DESCRIPTION", "Farbe zur Markierung leerer Felder"); //$NON-NLS-1$

   /**
    * These are two separate size options: the first is for the photo album, the SMALL_ variant for
    * photos inside editors. Their descriptions call the value the maximum side length of the
    * scaled-down photos.
    */
   public static final Trans MINI_PHOTOS_SIDE_LENGTH_NAME = new Trans(
      "MINI_PHOTOS_SIDE_LENGTH_NAME", "Fotogröße im Album"); //$NON-NLS-1$
   public static final Trans SMALL_MINI_PHOTOS_SIDE_LENGTH_NAME = new Trans(
      "SMALL_MINI_PHOTOS_SIDE_LENGTH_NAME", "Fotogröße in Editoren"); //$NON-NLS-1$
   public static final Trans MINI_PHOTOS_SIDE_LENGTH_DESCRIPTION = new Trans(
      "MINI_PHOTOS_SIDE_LENGTH_DESCRIPTION",
      "Maximale Seitenlänge der kleinskalierten Fotos im Fotoalbum"); //$NON-NLS-1$
   public static final Trans SMALL_MINI_PHOTOS_SIDE_LENGTH_DESCRIPTION = new Trans(
      "SMALL_MINI_PHOTOS_SIDE_LENGTH_DESCRIPTION",
      "Maximale Seitenlänge der kleinskalierten Fotos in Editoren"); //$NON-NLS-1$

   public static final Trans STATISTIC_FIELDS_MINIMUM_SIDE_LENGTH_NAME = new Trans(
      "STATISTIC_FIELDS_MINIMUM_SIDE_LENGTH_NAME", "Statistikfelder: Minimale Seitenlänge"); //$NON-NLS-1$
   public static final Trans STATISTIC_FIELDS_MINIMUM_SIDE_LENGTH_DESCRIPTION = new Trans(
      "STATISTIC_FIELDS_MINIMUM_SIDE_LENGTH_DESCRIPTION",
      "Statistikfelder: Minimale Seitenlänge"); //$NON-NLS-1$

   public static final Trans SORTING_ARRAY_EDITORS_INCREASING_NAME = new Trans(
      "SORTING_ARRAY_EDITORS_INCREASING_NAME", "Aufsteigende Sortierung von Mehrfacheditoren"); //$NON-NLS-1$
   public static final Trans SORTING_ARRAY_EDITORS_INCREASING_DESCRIPTION = new Trans(
      "SORTING_ARRAY_EDITORS_INCREASING_DESCRIPTION",
      "Soll bei Mehrfachfeldern (z.B. bei Personen - allgemeine Informationen) auf oder absteigend sortiert werden (meistens nach Datum)."); //$NON-NLS-1$

   /**
    * The description fixes the boolean sense: when enabled, the program starts with the instrument
    * table, otherwise with the person table.
    */
   public static final Trans INITIAL_VIEW_INSTRUMENTS_NAME = new Trans(
      "INITIAL_VIEW_INSTRUMENTS_NAME", "Start mit Instrumenttabelle"); //$NON-NLS-1$
   public static final Trans INITIAL_VIEW_INSTRUMENTS_DESCRIPTION = new Trans(
      "INITIAL_VIEW_INSTRUMENTS_DESCRIPTION",
      "Wenn aktiv, wird bei Programmstart die Instrumenttabelle angezeigt. Andernfalls die Personentabelle."); //$NON-NLS-1$

   public static final Trans AUTO_OPEN_IDENTICALS_NAME = new Trans(
      "AUTO_OPEN_IDENTICALS_NAME", "Identische autom. öffnen?"); //$NON-NLS-1$
   public static final Trans AUTO_OPEN_IDENTICALS_DESCRIPTION = new Trans(
      "AUTO_OPEN_IDENTICALS_DESCRIPTION",
      "Sollen identische Personendatensätze immer automatisch in gemeinsamer Ansicht mit geöffnet werden?"); //$NON-NLS-1$
   /**
    * Per its description, an empty value for this option makes identical persons sort by source
    * reference instead of by prefix.
    */
   public static final Trans IDENTICALS_PREFIX_SORTING_NAME = new Trans(
      "IDENTICALS_PREFIX_SORTING_NAME", "Präfixsortierung"); //$NON-NLS-1$
   /**
    * Here the marker sits on the key line, so it covers the key literal while the text on the next
    * line stays unmarked. The same holds for the two entries below.
    */
   public static final Trans IDENTICALS_PREFIX_SORTING_DESCRIPTION = new Trans(
      "IDENTICALS_PREFIX_SORTING_DESCRIPTION", //$NON-NLS-1$
      "Sortierungsreihenfolge identischer Personen nach Präfix. Wenn leer, wird nach Quellenangabe sortiert."); 
   
   public static final Trans PREFER_INTERNAL_VIEW_NAME = new Trans("PREFER_INTERNAL_VIEW_NAME", "Benutze IDA-Bildviewer"); //$NON-NLS-1$
   public static final Trans PREFER_INTERNAL_VIEW_DESCRIPTION = new Trans("PREFER_INTERNAL_VIEW_DESCRIPTION", //$NON-NLS-1$
      "Beim Öffnen von Bildern kann entweder der IDA-interne Viewer oder das systemeigene Programm genutzt werden.");
   
   /**
    * These are the label and description for the global font setting.
    */
   public static final Trans GENERAL_FONT_NAME = new Trans("GENERAL_FONT_NAME", "Schrift");//$NON-NLS-1$
   public static final Trans GENERAL_FONT_DESCRIPTION = new Trans("GENERAL_FONT_DESCRIPTION",//$NON-NLS-1$
      "Globale Schrifteinstellungen");
}
