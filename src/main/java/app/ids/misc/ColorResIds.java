/*
 * Holds two fixed int constants; the private constructor prevents instances.
 */
package app.ids.misc;

public final class ColorResIds {
    public static final int firstResId=2131034348;
    public static final int secondResId=2131034354;
    private ColorResIds() {
    }
}
