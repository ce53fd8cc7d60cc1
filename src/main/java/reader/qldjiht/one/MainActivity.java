/*
 * Hosts the main screen: a tab segment paired with a non-swipeable pager of four fragments, plus
 * an optional ad banner. initViews runs setup in a fixed order: fade transition, tab construction,
 * pager and adapter creation with pairing, then the banner. Tabs and pages are tied only by index,
 * so the four labels built in initTabs line up with HomeFrament, Tab2Frament, Tab3Frament and
 * SettingFragment in the order initViewPager adds them.
 */
package reader.qldjiht.one;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import reader.app.one.ad.AdConfig;
import reader.app.one.ad.AdManager;
import reader.app.one.ad.BaseAdActivity;
import reader.qldjiht.one.base.BaseFragment;
import reader.qldjiht.one.fragment.HomeFrament;
import reader.qldjiht.one.fragment.SettingFragment;
import reader.qldjiht.one.fragment.Tab2Frament;
import reader.qldjiht.one.fragment.Tab3Frament;

public class MainActivity extends BaseAdActivity {

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Built in initViewPager and handed to the adapter; index i in this list is both page i and
     * tab i.
     */
    private ArrayList<BaseFragment> fragments;
    private Map<Class, Fragment> allFragments = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new Tab3Frament());
        fragments.add(new SettingFragment());

        // The adapter holds this same list, so the pager shows exactly these four fragment
        // instances in this order.
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With swiping disabled, pages change only through the tab segment.
        viewPager.setSwipeable(false);

        // Keeps tab selection and the current page in step. The tabs themselves come from
        // initTabs, which has already run by this point.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * One builder is reused for all four tabs. Icons, text and flags are set again before each
     * build(this) call so that no tab inherits the previous tab's values.
     */
    private void initTabs() {
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        // Scale 1 keeps the selected icon at its normal size.
        tabBuilder.setSelectedIconScale(1f);
        // 13sp is converted to pixels for both the normal and the selected state, so the label
        // size does not change when a tab is selected.
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        tabBuilder.setDynamicChangeIconColor(false);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.setText("首页");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab1 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        tabBuilder.setText("随笔感悟");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab2 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        tabBuilder.setText("新华字典");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab3 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        tabBuilder.setText("我的");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab4 = tabBuilder.build(this);

        // Tabs are added in the same order as the fragments, and that order is what ties each tab
        // to its page.
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);

        // Refreshes the segment so the newly added tabs are laid out and drawn.
        tabSegment.notifyDataChanged();
    }

    private void initBanner() {
        // When ads are blocked, neither the video preload nor the banner runs.
        if (AdConfig.adsBlocked) {
            return;
        }
        // Mode 2 also preloads a full-screen video through the shared AdManager, after binding it
        // to this activity.
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            adManager.setActivity(this);
            adManager.loadFullScreenVideo(false);
        }
        // Both banner containers are passed; showBannerIfDue decides whether anything appears.
        showBannerIfDue(bannerView, findViewById(R.id.bannerView2));
    }

    
    // override start animation
    @Override
    protected void initViews() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // Order matters here: the tabs exist before the segment is paired with the pager, and the
        // banner is requested last.
        initTabs();
        initViewPager();
        initBanner();
    }


    /**
     * getCount is the list size (4 here), and getItem returns the stored instance for a position
     * rather than creating a new fragment.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
