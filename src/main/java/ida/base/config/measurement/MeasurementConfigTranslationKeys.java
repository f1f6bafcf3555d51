/*
 * Defines the German texts for the curve measurement settings group as constants, each a Trans
 * whose key string equals the field name. The group title, mnemonic and accelerator come first,
 * then one _NAME and _DESCRIPTION pair per setting. Several of the descriptions state a unit, mm
 * or Hz. As interface fields, the constants are implicitly static and final.
 */
package ida.base.config.measurement;

import tf.base.Trans;

public interface MeasurementConfigTranslationKeys {
    // Modulmnemonic:
    public final Trans ARCHING_MEASUREMENT_GROUP = new Trans("ARCHING_MEASUREMENT_GROUP", "Kurvenmessungen");
    /**
     * K is the first letter of the group title Kurvenmessungen. A class that implements this
     * interface and another key interface that also declares MNEMONIC or ACCELERATOR cannot use
     * either name unqualified, because the reference is ambiguous and will not compile.
     */
    public final Trans MNEMONIC = new Trans("MNEMONIC", "K");
    public final Trans ACCELERATOR = new Trans("ACCELERATOR", "Strg+K");

    public final Trans XERROR_NAME = new Trans("XERROR_NAME", "Fehlertoleranz Messchiene");
    /**
     * The \n escape splits this description into two lines. The text says the tolerance is in mm
     * and that larger gaps are flagged for remeasuring.
     */
    public final Trans XERROR_DESCRIPTION = new Trans("XERROR_DESCRIPTION", "Gibt die geforderte Messgenauigkeit in mm an. \nGrößere Abstände werden für Nachmessung markiert.");

    public final Trans X_GROWS_TO_RIGHT_NAME = new Trans("X_GROWS_TO_RIGHT_NAME", "Messschienenachse ansteigend");
    public final Trans X_GROWS_TO_RIGHT_DESCRIPTION = new Trans("X_GROWS_TO_RIGHT_DESCRIPTION", "Steigen die Werte auf der Messschienenachse von links nach rechts an?");

    public final Trans THRESHOLDS_NAME = new Trans("THRESHOLDS_NAME", "Schwellenwert(e) für Kurvenglättung");
    /**
     * The text says smoothing runs once for each listed threshold, in the given order.
     */
    public final Trans THRESHOLDS_DESCRIPTION = new Trans("THRESHOLDS_DESCRIPTION", "Es wird für jeden der angegebenen Schwellenwerte der Reihe nach eine Kurvenglättung durchgeführt");

    public final Trans MEASURE_FREQUENCY_NAME = new Trans("MEASURE_FREQUENCY_NAME", "Messfrequenz");
    public final Trans MEASURE_FREQUENCY_DESCRIPTION = new Trans("MEASURE_FREQUENCY_DESCRIPTION", "Anzahl der Wertabnahmen pro Sekunde bei Wölbungsmessungen (in Hz)");

    public final Trans BALL_RADIUS_NAME = new Trans("BALL_RADIUS_NAME", "Kugelradius in mm");
    public final Trans BALL_RADIUS_DESCRIPTION = new Trans("BALL_RADIUS_DESCRIPTION", "Radius der Messkugel in mm. Benötigt für Korrektur des Anstiegsfehlers.");

    public final Trans NUMBER_OF_VALUES_TO_FIT_NAME = new Trans("NUMBER_OF_VALUES_TO_FIT_NAME", "Glättung: Punktmenge pro Funktion");
    /**
     * The text describes fitting a quadratic function to each run of this many points. The offset
     * setting below keeps that many points unchanged at each end.
     */
    public final Trans NUMBER_OF_VALUES_TO_FIT_DESCRIPTION = new Trans("NUMBER_OF_VALUES_TO_FIT_DESCRIPTION", "Anzahl der Punkte aus denen bei der Kurvenglättung jeweils eine quadratische Funktion gebildet wird");

    public final Trans OFFSET_NAME = new Trans("OFFSET_NAME", "Glättung: Unveränderte Randpunkte");
    public final Trans OFFSET_DESCRIPTION = new Trans("OFFSET_DESCRIPTION", "Punktmenge die bei Kurvenglättung links und rechts unverändert bleiben");

    public final Trans CORRECTION_SEQUENCE_NAME = new Trans("CORRECTION_SEQUENCE_NAME", "Korrekturschritte");
    public final Trans CORRECTION_SEQUENCE_DESCRIPTION = new Trans("CORRECTION_SEQUENCE_DESCRIPTION", "Sequenz der auszuführenden Korrekturen auf einer Kurvenmessung");

    public final Trans MEASUREMENT_HARDWARE_NAME = new Trans("MEASUREMENT_HARDWARE_NAME", "Messtechnik");
    public final Trans MEASUREMENT_HARDWARE_DESCRIPTION = new Trans("MEASUREMENT_HARDWARE_DESCRIPTION", "Welche Messtechnik soll verwendet werden?");

    
    public final Trans CHART_AXIS_EXTENSION_INTERVAL_NAME = new Trans("CHART_AXIS_EXTENSION_INTERVAL_NAME", "Schrittgröße Erweiterung Messbereich");
    public final Trans CHART_AXIS_EXTENSION_INTERVAL_DESCRIPTION = new Trans("CHART_AXIS_EXTENSION_INTERVAL_DESCRIPTION", "Um wieviele Millimeter soll der Messbereich wachsen, wenn die Grenze erreicht wird?");

}
