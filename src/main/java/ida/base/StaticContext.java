/*
 * Two public mutable static flags, both true until code reassigns them.
 */
package ida.base;

public class StaticContext {
  public static boolean READ_LANGUAGE_RESOURCES = true;
  public static boolean CREATE_STD_PROPERTY_FILES_WHEN_MISSING = true;
}
