/*
 * Stand-in for the tf library (the maker's translation and logging library), which no registry serves.
 * Only the members that ida-base calls.
 */
package tf.base;

/**
 * A text composed of translatable and plain parts.
 */
public class CTrans
{
    private final Object[] parts;

    public CTrans(Object... parts)
    {
        this.parts = parts;
    }
}
