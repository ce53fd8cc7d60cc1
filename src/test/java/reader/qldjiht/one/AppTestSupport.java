package reader.qldjiht.one;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;
import reader.app.one.ad.AdConfig;
import reader.app.one.ad.AdManager;
import reader.app.one.ad.AdSdkManager;
import reader.app.one.ad.BaseAdActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: a config server stand-in per test, the ad statics reset as at a fresh start,
 * and small helpers to run the main looper while background work finishes, to follow started
 * activities and to find and tap views by their text.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected ConfigServer server;

    @Before
    public void startServerAndResetStatics() throws Exception {
        server = ConfigServer.start();
        AdConfig.setAppId("YOUR_PANGLE_APP_ID");
        AdConfig.setSplashSlotId("YOUR_SPLASH_SLOT_ID");
        AdConfig.setInterstitialSlotId("YOUR_INTERSTITIAL_SLOT_ID");
        AdConfig.setBannerSlotId("YOUR_BANNER_SLOT_ID");
        AdConfig.setFullVideoSlotId("YOUR_FULL_VIDEO_SLOT_ID");
        AdConfig.adsEnabled = true;
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 0;
        BaseAdActivity.pendingAdClassName = null;
        BaseAdActivity.adDialogEnabled = true;
        BaseAdActivity.lastAdTime = 0;
        BaseAdActivity.adIntervalMillis = 120000;
        BaseAdActivity.adOpenTime = 0;
        setStatic(AdManager.class, "instance", null);
        setStatic(AdSdkManager.class, "initialized", false);
        setStatic(TTAdSdk.class, "initSuccess", false);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, letting background threads work meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            sleep(10);
        }
    }

    /** Runs the main looper's clock on by ms. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next activity started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Checks that the next started activity is of the class, and starts it as Android would. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("no activity started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The page of MainActivity's tab at index, after a tap on that tab. */
    protected static View tab(MainActivity main, int index) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(index);
        idleFor(0);
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.pager)).getAdapter()).getItem(index).getView();
    }

    /** The title of the top bar in the tree. */
    protected static String title(View root) {
        return ((QMUITopBarLayout) root.findViewById(R.id.topbar)).getTopBar().getTitle().toString();
    }

    protected static String title(Activity activity) {
        return title(activity.getWindow().getDecorView());
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Every view of the tree. */
    protected static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) root).getChildAt(i)));
            }
        }
        return views;
    }

    /** The texts shown in the tree. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    protected static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** Taps the view that shows the text. */
    protected static void tap(View root, String text) {
        for (View view : views(root)) {
            if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
                view.performClick();
                idleFor(0);
                return;
            }
        }
        fail("nothing shows " + text + " in " + texts(root));
    }

    protected static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }
}
