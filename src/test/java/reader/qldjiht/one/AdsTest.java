/*
 * Robolectric tests of how ads gate actions and fill banners, steered through AdConfig's static
 * flags and BaseAdActivity's timing statics, which AppTestSupport resets before each test. The
 * tests start the SDK, open MainActivity or another screen and tap views by their visible text.
 * They then check the next started activity, the latest dialog, the banner child counts or how
 * often an exact message was logged under the ad tag. Setting a slot id to "" makes requests on
 * that slot fail, which tells a preloaded ad or a fallback apart from a fresh load.
 */
package reader.qldjiht.one;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import reader.app.one.ad.AdConfig;
import reader.app.one.ad.AdSdkManager;
import reader.app.one.ad.BaseAdActivity;
import reader.app.one.ad.DislikeDialog;
import reader.qldjiht.one.activty.ArticleDetailActivity;
import reader.qldjiht.one.activty.CheckFileActivity;
import reader.qldjiht.one.activty.DictionaryActivity;
import reader.qldjiht.one.activty.FeedbackActivity;
import reader.qldjiht.one.activty.InputActivity;
import reader.qldjiht.one.activty.NoteActivity;
import reader.qldjiht.one.adapter.DocumentAdapter;
import reader.qldjiht.one.entity.WordModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTestSupport {

    // Logged when an interstitial is asked for on the empty slot id.
    private static final String INTERSTITIAL_ERROR = "插屏广告，-1 : empty code id";

    @Test
    public void notesAddWaitsForTheVideoInModeTwo() {
        AdConfig.adMode = 2;
        MainActivity main = openMain();
        tap(tab(main, 1), "写笔记");
        Dialog prompt = latestDialog();
        assertTrue(prompt instanceof AlertDialog);
        assertTrue(texts(prompt).containsAll(Arrays.asList("提示", "观看广告可以解锁所有功能哦！")));
        // Nothing starts while the prompt is open.
        assertNull(nextStarted());
        tap(prompt, "观看广告");
        // The default -1 would show that the type extra was missing.
        assertEquals(0, startNext(NoteActivity.class).getIntent().getIntExtra("type", -1));
    }

    @Test
    public void gateFollowsModesCancelAndOneTimeAcceptance() {
        MainActivity main = openMain();
        View shelf = tab(main, 0);
        View notes = tab(main, 1);
        // adsBlocked wins over mode 2, so the tap goes straight through with no prompt.
        AdConfig.adsBlocked = true;
        AdConfig.adMode = 2;
        tap(notes, "写笔记");
        startNext(NoteActivity.class);
        AdConfig.adsBlocked = false;
        // Modes 0 and 1 never prompt for this action. The null check below covers all three taps.
        for (int mode = 0; mode < 2; mode++) {
            AdConfig.adMode = mode;
            tap(notes, "写笔记");
            startNext(NoteActivity.class);
        }
        assertNull(latestDialog());

        // Mode 2: 取消 does nothing; the shelf's click stays waiting, but only notes match the next close.
        AdConfig.adMode = 2;
        tap(shelf, "添加书籍");
        tap(latestDialog(), "取消");
        assertNull(nextStarted());
        tap(notes, "写笔记");
        Dialog second = latestDialog();
        tap(second, "观看广告");
        startNext(NoteActivity.class);
        assertNull(nextStarted());

        // Once accepted, no more prompts: the action goes on.
        tap(shelf, "添加书籍");
        // ShadowDialog keeps returning the last dialog shown, so getting the same object proves no
        // new prompt was built.
        assertSame(second, latestDialog());
        startNext(InputActivity.class);
    }

    @Test
    public void modeTwoPlaysTheVideoMainActivityPreloaded() {
        AdConfig.adMode = 2;
        MainActivity main = openMain();
        // The slot is cleared only after MainActivity has loaded, so the single logged show must
        // be the preloaded video.
        AdConfig.setFullVideoSlotId("");
        tap(tab(main, 1), "写笔记");
        tap(latestDialog(), "观看广告");
        assertEquals(1, logged("Callback --> FullVideoAd show"));
        startNext(NoteActivity.class);
    }

    @Test
    public void checkFilePickGoesOnInModeOneAndAfterAFailedVideo() throws Exception {
        // One .txt file gives the scan a single row to pick. createNewFile must return true, so
        // the file can't exist beforehand.
        File file = new File(Environment.getExternalStorageDirectory(), "a.txt");
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        initSdk();
        AdConfig.adMode = 1;
        ActivityController<CheckFileActivity> first = pick();
        // Mode 1 returns the pick at once, with no prompt.
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        AdConfig.adMode = 2;
        AdConfig.setFullVideoSlotId("");
        CheckFileActivity second = pick().get();
        // In mode 2 the screen stays open until the prompt is answered.
        assertFalse(second.isFinishing());
        tap(latestDialog(), "观看广告");
        // No MainActivity preloaded a video and the slot is empty, so nothing plays. The pick
        // still completes with the file's path as its result.
        assertEquals(0, logged("Callback --> FullVideoAd show"));
        assertTrue(second.isFinishing());
        assertEquals(file.getPath(), shadowOf(second).getResultIntent().getStringExtra("path"));
    }

    @Test
    public void bannersLoadOncePerIntervalOnEveryScreen() throws Exception {
        AdConfig.setInterstitialSlotId("");
        MainActivity main = openMain();
        // In mode 0 MainActivity gets one view in each banner container and requests no
        // interstitial.
        assertBanners(main, 1);
        assertEquals(0, logged(INTERSTITIAL_ERROR));
        // Opened within the interval after MainActivity's ad, InputActivity gets no banners.
        assertBanners(open(to(InputActivity.class)), 0);

        // The interval is wall-clock time: moving the last ad back by it makes the next screen due.
        AdConfig.adMode = 1;
        Intent[] screens = {to(InputActivity.class),
                to(CheckFileActivity.class).putExtra("title", "t").putExtra("kind", "none"),
                to(NoteActivity.class), to(DictionaryActivity.class).putExtra("word", "一"),
                to(ArticleDetailActivity.class).putExtra("model", new WordModel().setTitle("t").setContent("c")),
                to(FeedbackActivity.class)};
        for (Intent intent : screens) {
            BaseAdActivity.lastAdTime -= BaseAdActivity.adIntervalMillis;
            Activity screen = open(intent);
            assertBanners(screen, 1);
            // The lookup runs off the main thread. Waiting for its text lets it finish before the
            // next screen opens.
            if (screen instanceof DictionaryActivity) {
                TextView word = screen.findViewById(R.id.dictionary1);
                waitFor("the lookup", () -> word.length() > 0);
            }
        }
        // In mode 1 each due screen asks once for an interstitial on the empty id: six screens
        // give six errors.
        assertEquals(screens.length, logged(INTERSTITIAL_ERROR));
    }

    @Test
    public void dislikeListsReasonsFlatAndAChosenOneEmptiesTheBanner() {
        MainActivity main = openMain();
        ViewGroup top = main.findViewById(R.id.bannerView);
        // The × on the top banner opens the dislike dialog.
        tap(top, "×");
        Dialog dislike = latestDialog();
        assertTrue(dislike instanceof DislikeDialog);
        assertEquals(Arrays.asList("不感兴趣", "重复出现", "内容低俗", "夸大其词"), texts(dislike));
        ListView reasons = dislike.findViewById(R.id.lv_dislike_custom);
        // Picks the fourth reason. getChildAt(3) needs all four rows to be laid out.
        reasons.performItemClick(reasons.getChildAt(3), 3, 3);
        assertFalse(dislike.isShowing());
        // Only the top container is emptied. The bottom one keeps its single view.
        assertBanners(main, 0, 1);
    }

    /**
     * The callbacks are ignored. idleFor(0) runs whatever init posted to the main looper.
     */
    private static void initSdk() {
        AdSdkManager.init(new TTAdSdk.InitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        idleFor(0);
    }

    private static MainActivity openMain() {
        initSdk();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(0);
        return main;
    }

    private static Activity open(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so this one helper opens any
        // screen with its extras.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idleFor(0);
        return activity;
    }

    private static Intent to(Class<? extends Activity> type) {
        return new Intent(getApplication(), type);
    }

    private static long logged(String message) {
        // Counts exact matches over the whole test's log under this tag, so counts add up across
        // screens.
        return ShadowLog.getLogsForTag("广告TAG").stream().filter(item -> item.msg.equals(message)).count();
    }

    /** The views in the top and bottom banner containers (one count: both). */
    private static void assertBanners(Activity activity, int top, int... bottom) {
        assertEquals(top, ((ViewGroup) activity.findViewById(R.id.bannerView)).getChildCount());
        // assertBanners(main, 0, 1) checks 0 views on top and 1 below. With no third argument, the
        // bottom must equal the top.
        assertEquals(bottom.length > 0 ? bottom[0] : top, ((ViewGroup) activity.findViewById(R.id.bannerView2)).getChildCount());
    }

    /** Opens the .txt list, waits for the scan and taps the first file. */
    private static ActivityController<CheckFileActivity> pick() {
        Intent intent = to(CheckFileActivity.class).putExtra("title", "t").putExtra("kind", "txt").putExtra("type", 3);
        ActivityController<CheckFileActivity> controller = Robolectric.buildActivity(CheckFileActivity.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.list);
        // Both a laid-out row and non-empty adapter data are required, because the scan fills the
        // adapter while the looper runs.
        waitFor("the file", () -> list.findViewHolderForAdapterPosition(0) != null
                && !((DocumentAdapter) list.getAdapter()).getData().isEmpty());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idleFor(0);
        return controller;
    }
}
