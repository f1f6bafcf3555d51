/*
 * Stand-in for the tf library (the maker's translation and logging library), which no registry serves.
 * Only the members that ida-base calls.
 */
package tf.base;

/**
 * A text that can be shown in the user's language.
 */
public interface TranslatableElement
{
    String getTranslation(Object... args);
}
