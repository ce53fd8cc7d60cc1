/*
 * Groups three fixed int constants in a class whose private constructor blocks instances.
 */
package app.ids;

public final class IconResIds {
    public static final int firstResId=2131230925;
    public static final int secondResId=2131231180;
    public static final int thirdResId=2131231304;
    private IconResIds() {
    }
}
