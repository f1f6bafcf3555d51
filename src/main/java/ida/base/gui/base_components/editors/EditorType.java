/*
 * Enumerates eleven editor kinds, from SELF to SPINNER.
 */
package ida.base.gui.base_components.editors;

public enum EditorType {
		SELF, ENUM, ENUM_EDITABLE, ENUM_RADIO, CHOICE, CHOICE_EDITABLE, FIELD, SPECIAL_ACTION, AREA, PASSWORD,
		SPINNER
}
