/*
 * Defines the German texts for the print settings group as constants, each a Trans whose key
 * string equals the field name. The group title, mnemonic and accelerator come first. They are
 * followed by _NAME and _DESCRIPTION pairs for the four minimum margins, the print-area border,
 * the fonts and the characters per line. Interface fields are implicitly static and final.
 */
package ida.base.config.print;

import tf.base.Trans;

public interface PrintConfigTranslationKeys {
    public final Trans PRINT_GROUP = new Trans("PRINT_GROUP", "Drucken");
    public final Trans MNEMONIC = new Trans("MNEMONIC", "D");
    /**
     * D is the first letter of the group title Drucken. The same MNEMONIC and ACCELERATOR keys are
     * declared with other letters in the other key interfaces, so unqualified use from a class
     * that implements more than one of them is ambiguous.
     */
    public final Trans ACCELERATOR = new Trans("ACCELERATOR", "Strg+D");

    public final Trans PRINT_BORDER_MINIMUM_LEFT_NAME = new Trans("PRINT_BORDER_MINIMUM_LEFT_NAME", "Druckrand Minimum links");
    /**
     * For the margins, the border and the title, text and values fonts, the description repeats
     * the name word for word, so a change of wording has to be made in both strings.
     */
    public final Trans PRINT_BORDER_MINIMUM_LEFT_DESCRIPTION = new Trans("PRINT_BORDER_MINIMUM_LEFT_DESCRIPTION", "Druckrand Minimum links");

    public final Trans PRINT_BORDER_MINIMUM_RIGHT_NAME = new Trans("PRINT_BORDER_MINIMUM_RIGHT_NAME", "Druckrand Minimum rechts");
    public final Trans PRINT_BORDER_MINIMUM_RIGHT_DESCRIPTION = new Trans("PRINT_BORDER_MINIMUM_RIGHT_DESCRIPTION", "Druckrand Minimum rechts");

    public final Trans PRINT_BORDER_MINIMUM_TOP_NAME = new Trans("PRINT_BORDER_MINIMUM_TOP_NAME", "Druckrand Minimum oben");
    public final Trans PRINT_BORDER_MINIMUM_TOP_DESCRIPTION = new Trans("PRINT_BORDER_MINIMUM_TOP_DESCRIPTION", "Druckrand Minimum oben");

    public final Trans PRINT_BORDER_MINIMUM_BOTTOM_NAME = new Trans("PRINT_BORDER_MINIMUM_BOTTOM_NAME", "Druckrand Minimum unten");
    public final Trans PRINT_BORDER_MINIMUM_BOTTOM_DESCRIPTION = new Trans("PRINT_BORDER_MINIMUM_BOTTOM_DESCRIPTION", "Druckrand Minimum unten");

    public final Trans SHOW_PRINT_AREA_BORDER_NAME = new Trans("SHOW_PRINT_AREA_BORDER_NAME", "Druckbereich umranden?");
    public final Trans SHOW_PRINT_AREA_BORDER_DESCRIPTION = new Trans("SHOW_PRINT_AREA_BORDER_DESCRIPTION", "Druckbereich umranden?");

    public final Trans FONT_TITLE_NAME = new Trans("FONT_TITLE_NAME", "Schriftart Titelzeile");
    public final Trans FONT_TITLE_DESCRIPTION = new Trans("FONT_TITLE_DESCRIPTION", "Schriftart Titelzeile");

    public final Trans FONT_TEXT_NAME = new Trans("FONT_TEXT_NAME", "Schriftart Text");
    public final Trans FONT_TEXT_DESCRIPTION = new Trans("FONT_TEXT_DESCRIPTION", "Schriftart Text");

    public final Trans FONT_VALUES_NAME = new Trans("FONT_VALUES_NAME", "Schriftart Werte");
    public final Trans FONT_VALUES_DESCRIPTION = new Trans("FONT_VALUES_DESCRIPTION", "Schriftart Werte");

    public final Trans MAX_CHARS_PER_LINE_NAME = new Trans("MAX_CHARS_PER_LINE_NAME", "Max. Anzahl Zeichen pro Zeile");
    /**
     * Here the name carries the fuller wording and the description the short one. The address
     * variant below puts its fuller wording in the description instead.
     */
    public final Trans MAX_CHARS_PER_LINE_DESCRIPTION = new Trans("MAX_CHARS_PER_LINE_DESCRIPTION", "Zeichen pro Zeile allg.");

    public final Trans FONT_ADDRESS_NAME = new Trans("FONT_ADDRESS_NAME", "Schriftart Adressdruck");
    public final Trans FONT_ADDRESS_DESCRIPTION = new Trans("FONT_ADDRESS_DESCRIPTION", "Schriftart bei Adressdruck");

    public final Trans MAX_CHARS_PER_LINE_ADDRESS_NAME = new Trans("MAX_CHARS_PER_LINE_ADDRESS_NAME", "Zeichen pro Zeile Adressdruck");
    public final Trans MAX_CHARS_PER_LINE_ADDRESS_DESCRIPTION = new Trans("MAX_CHARS_PER_LINE_ADDRESS_DESCRIPTION", "Max. Anzahl Zeichen pro Zeile bei Druck von Adressen");
}
