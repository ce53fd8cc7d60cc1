/*
 * Holds four fixed int constants as public static fields of a class that cannot be instantiated.
 */
package app.dimens;

public final class DimenResIds {
    public static final int firstDimenId=2131165300;

    public static final int secondDimenId=2131165308;

    public static final int thirdDimenId=2131165309;

    public static final int fourthDimenId=2131165380;

    private DimenResIds() {
    }
}
