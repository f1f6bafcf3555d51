/*
 * Declares the translatable texts for the database settings. Each constant is a Trans that pairs a
 * key with a German default text. Together they cover the menu mnemonic and accelerator, the group
 * title, and a name plus description for each setting: subprotocol, database URL, user, password,
 * extra properties, driver class, backup on exit, backup directory and person match keys.
 */
package ida.base.config.database;

import tf.base.Trans;

/**
 * Holds constants only, and each key string equals the name of its field.
 */
public class DatabaseConfigTranslationKeys {
	public static final Trans MNEMONIC = new Trans("MNEMONIC", "B");
	public static final Trans ACCELERATOR = new Trans("ACCELERATOR", "Strg+B");
	public static final Trans DATABASE_GROUP = new Trans("DATABASE_GROUP", "Datenbank");
	public static final Trans SUBPROTOCOL_URL_NAME = new Trans("SUBPROTOCOL_URL_NAME", "Protokoll");
	public static final Trans SUBPROTOCOL_URL_DESCRIPTION = new Trans("SUBPROTOCOL_URL_DESCRIPTION", "Subprotokoll der verwendeten Datenbank");
	/**
	 * The only entry whose default is a link rather than display text; it sits beside the name and
	 * description of the subprotocol setting.
	 */
	public static final Trans SUBPROTOCOL_URL_LINK = new Trans("SUBPROTOCOL_URL_LINK", "https://openbook.galileocomputing.de/javainsel9/javainsel_24_005.htm#mj03527ad663e5581d49039e4e85fd3ab6");
	public static final Trans DATABASE_URL_NAME = new Trans("DATABASE_URL_NAME", "Pfad zur Datenbank");
	public static final Trans DATABASE_URL_DESCRIPTION = new Trans("DATABASE_URL_DESCRIPTION", "Datenbank-URL (remote oder lokal mit file:/)");
	public static final Trans USER_NAME = new Trans("USER_NAME", "Benutzername");
	public static final Trans USER_DESCRIPTION = new Trans("USER_DESCRIPTION", "Optionaler Benutzername zur Anmeldung an Datenbank");
	public static final Trans PASSWORD_NAME = new Trans("PASSWORD_NAME", "Passwort");
	public static final Trans PASSWORD_DESCRIPTION = new Trans("PASSWORD_DESCRIPTION", "Optionales Passwort zur Anmeldung an Datenbank");
	public static final Trans OTHER_PROPERTIES_NAME = new Trans("OTHER_PROPERTIES_NAME", "Einstellungen");
	/**
	 * The default text gives the expected format: entries separated by ';', each written as
	 * key=value.
	 */
	public static final Trans OTHER_PROPERTIES_DESCRIPTION = new Trans("OTHER_PROPERTIES_DESCRIPTION", "Weitere Einstellungen nach Schema: einstellung1=wert1;einstellung2=wert2;...");
	public static final Trans DRIVER_CLASS_NAME = new Trans("DRIVER_CLASS_NAME", "Treiberklasse");
	public static final Trans DRIVER_CLASS_DESCRIPTION = new Trans("DRIVER_CLASS_DESCRIPTION", "JDBC-Treiberklasse der Datenbank");
	public static final Trans DATABASE_BACKUP_ON_EXIT_NAME = new Trans("DATABASE_BACKUP_ON_EXIT_NAME", "DB-Sicherung beim Beenden");
	public static final Trans DATABASE_BACKUP_ON_EXIT_DESCRIPTION = new Trans("DATABASE_BACKUP_ON_EXIT_DESCRIPTION", "Soll die Datenbank bei jedem Verlassen von IDA gesichert werden?");
	public static final Trans DATABASE_BACKUP_DIRECTORY_NAME = new Trans("DATABASE_BACKUP_DIRECTORY_NAME", "DB-Sicherungsverzeichnis");
	/**
	 * The default text contains a \n line break between its two sentences.
	 */
	public static final Trans DATABASE_BACKUP_DIRECTORY_DESCRIPTION = new Trans("DATABASE_BACKUP_DIRECTORY_DESCRIPTION", "In welchem Verzeichnis sollen Datenbanksicherungen abgelegt werden?\nEmpfehlenswert ist ein anderes physisches, optimalerweise externes Laufwerk.");
	public static final Trans PERSON_MATCH_KEYS_NAME = new Trans("PERSON_MATCH_KEYS_NAME", "Übereinstimmungskriterien für Personen");
	/**
	 * Describes which person properties are compared when persons are imported.
	 */
	public static final Trans PERSON_MATCH_KEYS_DESCRIPTION = new Trans("PERSON_MATCH_KEYS_DESCRIPTION", "Beim Personenimport werden in diesen Eigenschaften übereinstimmende Personen auf Wunsch synchronisiert.");
}
