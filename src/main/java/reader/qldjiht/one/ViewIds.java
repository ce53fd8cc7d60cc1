package reader.qldjiht.one;

/**
 * View ids used by FeedbackActivity and DictionaryActivity; each points at the R id of the same
 * view, so two names may share one id.
 */
public class ViewIds {
    public static final int topBar = R.id.topbar;
    public static final int topBarId = R.id.topbar;
    public static final int banner = R.id.bannerView;
    public static final int bannerViewId = R.id.bannerView;
    public static final int dictionary1Id = R.id.dictionary1;
    public static final int dictionary2Id = R.id.dictionary2;
}
