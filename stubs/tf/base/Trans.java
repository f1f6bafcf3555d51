/*
 * Stand-in for the tf library (the maker's translation and logging library), which no registry serves.
 * Only the members that ida-base calls. It knows one language: the default (German) text.
 */
package tf.base;

/**
 * A translatable text under a key, with its default (German) text.
 */
public class Trans implements TranslatableElement
{
    private final String key;
    private final String defaultText;

    public Trans(String key, String defaultText)
    {
        this.key = key;
        this.defaultText = defaultText;
    }

    /**
     * @param flag a flag of the tf library that changes nothing in this stand-in
     */
    public Trans(String key, String defaultText, boolean flag)
    {
        this(key, defaultText);
    }

    public String getKey()
    {
        return key;
    }

    public String getDefaultTranslation()
    {
        return defaultText;
    }

    /**
     * @return the text, formatted with the arguments where any are given
     */
    @Override
    public String getTranslation(Object... args)
    {
        if (args == null || args.length == 0)
            return defaultText;
        return String.format(defaultText, args);
    }

    /**
     * @return the text for the log, formatted as {@link #getTranslation(Object...)}
     */
    public String getTranslationLog(Object... args)
    {
        return getTranslation(args);
    }
}
