/*
 * Covers start-up: the StartActivity agreement dialog, LauncherActivity's config request and
 * splash, and MainActivity's tabs. The server fake holds JSON answers per endpoint and key, and
 * tests read, edit and put them back before launching. A launch's answer sets AdConfig's ids,
 * adsBlocked and adMode, and BaseAdActivity.adIntervalMillis. launch() builds LauncherActivity,
 * waits until it finishes or shows a splash, clicks the splash if there is one, and requires
 * MainActivity next; it returns whether a splash appeared.
 */
package reader.qldjiht.one;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import rxhttp.wrapper.param.RxHttp;

import reader.app.one.ad.AdConfig;
import reader.app.one.ad.BaseAdActivity;
import reader.qldjiht.one.activty.LauncherActivity;
import reader.qldjiht.one.activty.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestSupport {

    @Test
    public void firstRunAgreesThenConfigSplashAndMainScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog policy = latestDialog();
        assertTrue(texts(policy).contains("同意"));
        tap(policy, "同意");
        // Agreeing finishes StartActivity, and LauncherActivity is started next.
        assertTrue(start.isFinishing());

        LauncherActivity launcher = startNext(LauncherActivity.class);
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        // The splash container gains children once the splash ad shows.
        waitFor("the splash ad", () -> splash.getChildCount() > 0);
        // With the default answer the splash slot id is unchanged, ads are allowed, adMode is 1
        // and the interval is 2*60*1000 = 120000 ms.
        assertEquals("YOUR_SPLASH_SLOT_ID", AdConfig.getSplashSlotId());
        assertFalse(AdConfig.adsBlocked);
        assertEquals(1, AdConfig.adMode);
        assertEquals(2 * 60 * 1000, BaseAdActivity.adIntervalMillis);
        assertTrue(texts(splash).contains("广告"));
        // No activity starts while the splash is up; after 3000 ms MainActivity follows.
        assertNull(nextStarted());
        idleFor(3000);

        MainActivity main = startNext(MainActivity.class);
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] names = {"首页", "随笔感悟", "新华字典", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], tabs.getTab(i).getText().toString());
        }
        waitFor("the banners", () -> texts(main.findViewById(R.id.bannerView)).contains("广告"));
    }

    @Test
    public void refuseClosesAndALaterRunGoesStraightOn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Refusing finishes StartActivity without starting anything.
        tap(latestDialog(), "不同意");
        assertTrue(start.isFinishing());
        assertNull(nextStarted());

        // The refusal was not stored, so the next run shows the dialog again.
        Robolectric.buildActivity(StartActivity.class).setup();
        tap(latestDialog(), "同意");
        startNext(LauncherActivity.class);
        Dialog before = latestDialog();
        // After one agreement, a further run shows no new dialog and goes straight to
        // LauncherActivity.
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(before, latestDialog());
        startNext(LauncherActivity.class);
    }

    /** Runs LauncherActivity until it opens MainActivity, and says whether it showed a splash first. */
    private boolean launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        waitFor("MainActivity or the splash", () -> launcher.isFinishing() || splash.getChildCount() > 0);
        // Read after the wait: a finishing launcher with an empty container means MainActivity was
        // opened with no splash.
        boolean splashShown = splash.getChildCount() > 0;
        if (splashShown) {
            splash.getChildAt(0).performClick();
        }
        startNext(MainActivity.class);
        return splashShown;
    }

    /**
     * The stored answer for the package-name key, which tests edit before a launch.
     */
    private JsonObject initAnswer() {
        return server.get("queryConfigByKey", "reader.qldjiht.one");
    }

    @Test
    public void initConfigRules() {
        // Each launch in this test begins with app id "1".
        AdConfig.setAppId("1");
        JsonObject answer = initAnswer();
        answer.addProperty("closeAd", 1);
        answer.getAsJsonObject("obj").addProperty("meizu", "2");
        answer.getAsJsonObject("obj").addProperty("baidu", "5");
        server.put("queryConfigByKey", "reader.qldjiht.one", answer);
        // With closeAd 1 there is no splash and ads stay blocked, yet the answer still sets the
        // three ids, adMode 2 and a 5*60*1000 = 300000 ms interval.
        assertFalse(launch());
        assertEquals("5101436", AdConfig.getAppId());
        assertEquals("887512304", AdConfig.getSplashSlotId());
        assertEquals("946872158", AdConfig.getBannerSlotId());
        assertTrue(AdConfig.adsBlocked);
        assertEquals(2, AdConfig.adMode);
        assertEquals(5 * 60 * 1000, BaseAdActivity.adIntervalMillis);

        // closeAd -1: the channel's own entry decides, and status "0" sets mode 0.
        AdConfig.setAppId("1");
        answer.addProperty("closeAd", -1);
        answer.getAsJsonObject("obj").addProperty("vivo", "1.6");
        answer.getAsJsonObject("obj").addProperty("status", "0");
        answer.getAsJsonObject("obj").addProperty("meizu", "0");
        server.put("queryConfigByKey", "reader.qldjiht.one", answer);
        assertFalse(launch());
        assertTrue(AdConfig.adsBlocked);
        assertEquals(0, AdConfig.adMode);

        // A non-200 code: closeAd alone decides, nothing else changes.
        AdConfig.setAppId("1");
        JsonObject refused = new JsonObject();
        refused.addProperty("code", 0);
        refused.addProperty("closeAd", 0);
        server.put("queryConfigByKey", "reader.qldjiht.one", refused);
        // A refused answer with closeAd 0 lets the splash show, and the app id stays "1".
        assertTrue(launch());
        assertFalse(AdConfig.adsBlocked);
        assertEquals("1", AdConfig.getAppId());
    }

    @Test
    public void knownAppIdAsksAdConfigAndKeepsSlots() {
        // This answer is keyed by the default app id; with vacation 2 and a huawei entry added,
        // the launch shows a splash, keeps the default splash slot and ends with adMode 2.
        JsonObject answer = server.get("queryConfigByKey", "YOUR_PANGLE_APP_ID");
        answer.addProperty("vacation", 2);
        answer.getAsJsonObject("obj").addProperty("huawei", "887999999");
        server.put("queryConfigByKey", "YOUR_PANGLE_APP_ID", answer);
        assertTrue(launch());
        assertEquals("YOUR_SPLASH_SLOT_ID", AdConfig.getSplashSlotId());
        assertEquals(2, AdConfig.adMode);

        // requestAdConfig blocks on status "0" with the channel's entry "1.6".
        answer.getAsJsonObject("obj").addProperty("status", "0");
        answer.getAsJsonObject("obj").addProperty("vivo", "1.6");
        server.put("queryConfigByKey", "YOUR_PANGLE_APP_ID", answer);
        assertFalse(launch());
        assertTrue(AdConfig.adsBlocked);
    }

    @Test
    public void failedRequestsAreTriedThreeTimesThenStartGoesOn() {
        AtomicInteger requests = new AtomicInteger();
        JsonObject broken = new JsonObject();
        broken.addProperty("code", "not a number");
        server.put("queryConfigByKey", "YOUR_PANGLE_APP_ID", broken);
        // RxHttp is set up again with a client whose interceptor counts every request.
        RxHttp.init(new OkHttpClient.Builder().addInterceptor(chain -> {
            requests.incrementAndGet();
            return chain.proceed(chain.request());
        }).build());
        // A code that is not a number fails the request; three requests are made, and then the
        // launcher still shows a splash and opens MainActivity.
        assertTrue(launch());
        assertEquals(3, requests.get());
    }

    @Test
    public void emptySplashSlotBlocksAdsAndGoesStraightToMain() {
        JsonObject answer = initAnswer();
        // An empty splash slot in both the answer and AdConfig blocks ads, skips the splash and
        // leaves the ad SDK uninitialised.
        answer.getAsJsonObject("obj").addProperty("huawei", "");
        server.put("queryConfigByKey", "reader.qldjiht.one", answer);
        AdConfig.setSplashSlotId("");
        assertFalse(launch());
        assertTrue(AdConfig.adsBlocked);
        assertFalse(TTAdSdk.isInitSuccess());
    }

    @Test
    public void tabsChangePagesAndSwipingDoesNot() {
        AdConfig.adsBlocked = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        QMUIViewPager pager = main.findViewById(R.id.pager);
        // Selecting tab 2 moves the pager to page 2.
        tabs.selectTab(2);
        idleFor(0);
        assertEquals(2, pager.getCurrentItem());
        // A touch-down (action 0) at (10, 10) is not consumed, so the pager cannot be swiped.
        assertFalse(pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 10, 10, 0)));
        // With ads blocked, bannerView stays empty.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.bannerView)).getChildCount());
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }
}
