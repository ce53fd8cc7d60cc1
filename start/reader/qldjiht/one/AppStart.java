/*
 * main runs the test method through JUnitCore while the ConfigServer is up and turns the result
 * into the exit status: 0 on success, 1 otherwise. The test drives screen changes itself. Each
 * Intent Robolectric records as started becomes a freshly built activity, and the loop advances
 * the main looper in 100 ms steps between checks. Both print overloads share the static last text
 * so that an unchanged screen is not printed twice.
 */
package reader.qldjiht.one;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app on its host here, Robolectric, as Android would. It starts the config
 * server stand-in, launches StartActivity, prints each screen it reaches, taps the policy dialog's
 * agree as a first-run user would, and runs the main looper until MainActivity shows its tabs.
 * Run with: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) throws Exception {
        ConfigServer server = ConfigServer.start();
        // runClasses runs start under RobolectricTestRunner, so a thrown AssertionError or any
        // other exception shows up only as wasSuccessful returning false.
        boolean ok = JUnitCore.runClasses(AppStart.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(reader.qldjiht.one.activty.StartActivity.class).setup().get();
        print(activity);
        // getLatestDialog gives the dialog shown most recently, or null if none was shown, in
        // which case the next line throws.
        Dialog policy = ShadowDialog.getLatestDialog();
        print("dialog", policy.getWindow().getDecorView());
        for (View view : AppTestSupport.views(policy.getWindow().getDecorView())) {
            if (view instanceof Button && "同意".contentEquals(((Button) view).getText())) {
                System.out.println("tap: 同意");
                view.performClick();
            }
        }
        // This is a wall-clock budget of 60 s. Each round sleeps 50 ms, so there are at most 1200
        // rounds.
        long end = System.currentTimeMillis() + 60_000;
        while (!(activity instanceof MainActivity) && System.currentTimeMillis() < end) {
            // Robolectric only records started activities and does not launch them.
            // getNextStartedActivity removes and returns the oldest recorded Intent, or null when
            // none is left.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                print(activity);
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(activity);
            }
            Thread.sleep(50);
            // idleFor moves the paused main looper's clock forward 100 ms and runs whatever falls
            // due. This is what lets posted ad callbacks fire, along with delayed tasks such as
            // the splash ad's 3 s timer.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        print(activity);
        if (!(activity instanceof MainActivity)) {
            throw new AssertionError("MainActivity was not reached");
        }
    }

    /**
     * Holds the text last built by print. It is updated even when nothing is printed.
     */
    private static String last = "";

    /**
     * Prints the screen unless it shows the same as when it was last printed.
     */
    private static void print(Activity activity) {
        print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        StringBuilder text = new StringBuilder("== " + screen + "\n");
        for (View view : AppTestSupport.views(root)) {
            // Visible face views print as titles and visible non-empty TextViews print plain. Tab
            // segments are listed even when hidden, because no isShown check applies to them.
            if (view instanceof QMUIQQFaceView && view.isShown()) {
                text.append("   title: ").append(((QMUIQQFaceView) view).getText()).append('\n');
            } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
                text.append("   ").append(((TextView) view).getText()).append('\n');
            } else if (view instanceof QMUITabSegment) {
                for (int i = 0; i < ((QMUITabSegment) view).getTabCount(); i++) {
                    text.append("   tab: ").append(((QMUITabSegment) view).getTab(i).getText()).append('\n');
                }
            }
        }
        if (!text.toString().equals(last)) {
            System.out.print(text);
        }
        last = text.toString();
    }
}
