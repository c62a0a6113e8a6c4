/*
 * Holds a one-element int array as a shared static constant.
 */
package app.rater;

public final class ThemeAttrs {
    public static final int[] attrs = {2130968853};
}
