/*
 * Holds two fixed int constants in a holder class that cannot be instantiated.
 */
package app.ids.misc;

public final class StyleResIds {
    public static final int firstResId=2131165358;
    public static final int secondResId=2131165362;
    private StyleResIds() {
    }
}
