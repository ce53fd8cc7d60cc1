/*
 * Groups four fixed int constants in a class that cannot be instantiated; as compile-time
 * constants they are inlined at each use.
 */
package app.ids.extra;

public final class LayoutResIds {
    public static final int firstResId=2131231140;
    public static final int secondResId=2131231141;
    public static final int thirdResId=2131231247;
    public static final int fourthResId=2131231248;
    private LayoutResIds() {
    }
}
