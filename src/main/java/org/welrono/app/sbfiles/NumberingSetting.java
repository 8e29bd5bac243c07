package org.welrono.app.sbfiles;

/**
 * The numbering dialog's answer: the first number, the least digit count, and whether the number
 * replaces the leading digits (true) or the trailing ones (false).
 */
public final
class NumberingSetting
  {
    /**
     * Every field is final and set once in the constructor, so a setting cannot change after the
     * dialog returns it.
     */
    public final int     start;
    public final int     minLength;
    /**
     * True puts the number over the leading digits, false over the trailing ones.
     */
    public final boolean setStart;

    public
    NumberingSetting(final int start, final int minLength, final boolean setStart)
    {
        super();
        this.start     = start;
        this.minLength = minLength;
        this.setStart  = setStart;
    }
}
