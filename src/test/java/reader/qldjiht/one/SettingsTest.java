/*
 * Tests the settings tab (MainActivity page 3) and the screens it opens: FeedbackActivity,
 * AboutActivity, and PrivacyActivity for the agreement and the policy. The AllScripts shadow,
 * installed for the whole class by @Config, records every evaluateJavascript script, so tests can
 * check what runs once a page finishes. PrivacyActivity picks its page from the type extra. The
 * agreement is the bundled asset loaded by URL, while the policy comes from getPolicy as HTML
 * data, with the bundled policy page used when that answer is unusable.
 */
package reader.qldjiht.one;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import reader.app.one.ad.AdConfig;
import reader.qldjiht.one.activty.AboutActivity;
import reader.qldjiht.one.activty.FeedbackActivity;
import reader.qldjiht.one.activty.PrivacyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = SettingsTest.AllScripts.class)
public class SettingsTest extends AppTestSupport {

    /**
     * Loaded by URL for the agreement, with no loading dialog.
     */
    private static final String AGREEMENT = "file:///android_asset/user_agreement.html";
    /**
     * Loaded by URL whenever the getPolicy answer can't be used.
     */
    private static final String BUNDLED_POLICY = "file:///android_asset/privacy_policy.html";

    /** ShadowWebView keeping every evaluated script, not only the last one. */
    @Implements(WebView.class)
    public static class AllScripts extends ShadowWebView {
        /**
         * A shadow exists per WebView, so this list holds one activity's scripts, in the order
         * they were run.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Delegating keeps ShadowWebView's own record of the last script as well.
            super.evaluateJavascript(script, callback);
        }
    }

    /** The settings tab's view, after selecting it in MainActivity. */
    private static View settings() {
        AdConfig.adsBlocked = true;
        View settings = tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 3);
        assertEquals("个人中心", title(settings));
        return settings;
    }

    /** Taps the top bar's image button (back). */
    private static void back(Activity activity) {
        // The first ImageButton in the top bar is taken as back; if there is none, the test fails.
        for (View view : views(activity.findViewById(R.id.topbar))) {
            if (view instanceof ImageButton) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no back button");
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView);
    }

    /** Waits for the policy page to load, checks the loading dialog closed, and gives the web view's shadow. */
    private static ShadowWebView loaded(PrivacyActivity privacy) {
        ShadowWebView web = shadowOf(webView(privacy));
        // Either kind of load ends the wait, since the policy may come as server HTML or as the
        // bundled URL.
        waitFor("the policy page", () -> web.getLastLoadedUrl() != null || web.getLastLoadDataWithBaseURL() != null);
        // The policy screen shows a QMUITipDialog while loading, and it must have closed once the
        // page is set.
        assertTrue(latestDialog() instanceof QMUITipDialog);
        assertFalse(latestDialog().isShowing());
        return web;
    }

    /** PrivacyActivity started by an intent with the type, or with none when type is null. */
    private static PrivacyActivity privacy(Integer type) {
        // Leaving the extra out tests PrivacyActivity's default when no type is given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        if (type != null) {
            intent.putExtra("type", type);
        }
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void feedbackThanksAndCloses() {
        View settings = settings();
        tap(settings, "意见反馈");
        FeedbackActivity feedback = startNext(FeedbackActivity.class);
        assertEquals("问题反馈", title(feedback));
        // Submitting from the top bar needs no input; it thanks the user and closes the form.
        tap(feedback.findViewById(R.id.topbar), "提交");
        assertEquals("谢谢您的宝贵意见~", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        tap(settings, "意见反馈");
        FeedbackActivity again = startNext(FeedbackActivity.class);
        back(again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void agreementShowsBundledPageAndFillsNames() {
        tap(settings(), "用户协议");
        PrivacyActivity agreement = startNext(PrivacyActivity.class);
        assertEquals("用户协议", title(agreement));
        ShadowWebView web = shadowOf(webView(agreement));
        assertEquals(AGREEMENT, web.getLastLoadedUrl());
        // The bundled agreement opens no loading dialog.
        assertNull(latestDialog());

        // Finishing the page runs three scripts in order: the company name, the app name, and the
        // ad-personalisation notice.
        web.getWebViewClient().onPageFinished(webView(agreement), AGREEMENT);
        assertEquals(Arrays.asList("setCompany('阅读助手科技有限公司')", "textModify('阅读助手')",
                "setNotice('穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')"),
                ((AllScripts) Shadow.extract(webView(agreement))).scripts);
    }

    @Test
    public void privacyShowsServerText() {
        JsonObject answer = server.get("getPolicy", "reader.qldjiht.one");
        // privContent arrives HTML-escaped and is unescaped before loading, so &lt;p&gt; becomes
        // <p>.
        answer.getAsJsonObject("obj").addProperty("privContent", "&lt;p&gt;服务器的隐私政策&lt;/p&gt;");
        server.put("getPolicy", "reader.qldjiht.one", answer);
        tap(settings(), "隐私政策");
        PrivacyActivity privacy = startNext(PrivacyActivity.class);
        assertEquals("隐私政策", title(privacy));
        ShadowWebView web = loaded(privacy);
        assertNull(web.getLastLoadedUrl());
        assertEquals("<p>服务器的隐私政策</p>", web.getLastLoadDataWithBaseURL().data);
        // Loaded as text/html data, not by URL.
        assertEquals("text/html", web.getLastLoadDataWithBaseURL().mimeType);

        web.getWebViewClient().onPageFinished(webView(privacy), null);
        // The same number of scripts, three, runs after the server page finishes.
        assertEquals(3, ((AllScripts) Shadow.extract(webView(privacy))).scripts.size());
    }

    @Test
    public void policyFallsBackToBundledPage() {
        // Four unusable answers: a non-200 code, no obj, an empty privContent, and a code that is
        // not a number.
        JsonObject good = server.get("getPolicy", "reader.qldjiht.one");
        JsonObject emptyText = good.deepCopy();
        emptyText.getAsJsonObject("obj").addProperty("privContent", "");
        JsonObject noObj = good.deepCopy();
        noObj.remove("obj");
        JsonObject refused = good.deepCopy();
        refused.addProperty("code", 0);
        JsonObject broken = new JsonObject();
        broken.addProperty("code", "not a number");
        for (JsonObject answer : Arrays.asList(refused, noObj, emptyText, broken)) {
            server.put("getPolicy", "reader.qldjiht.one", answer);
            ShadowWebView web = loaded(privacy(0));
            // The answer's JSON is the failure message, so a failing case can be told apart.
            assertEquals(answer.toString(), BUNDLED_POLICY, web.getLastLoadedUrl());
            assertNull(web.getLastLoadDataWithBaseURL());
        }
    }

    @Test
    public void noTypeIsThePolicyAndAnyOtherThanZeroTheAgreement() {
        // With no type extra the policy is shown, here as HTML data whose text contains 本应用由.
        PrivacyActivity policy = privacy(null);
        assertEquals("隐私政策", title(policy));
        assertTrue(loaded(policy).getLastLoadDataWithBaseURL().data.contains("本应用由"));

        Dialog before = latestDialog();
        // Type 2 gives the agreement by URL and opens no new loading dialog.
        PrivacyActivity agreement = privacy(2);
        assertEquals("用户协议", title(agreement));
        assertEquals(AGREEMENT, shadowOf(webView(agreement)).getLastLoadedUrl());
        assertEquals(before, latestDialog());
    }

    @Test
    public void aboutShowsVersionAndCloses() {
        tap(settings(), "关于我们");
        AboutActivity about = startNext(AboutActivity.class);
        assertEquals("关于我们", title(about));
        assertEquals("V1.6", ((TextView) about.findViewById(R.id.version)).getText().toString());
        back(about);
        assertTrue(about.isFinishing());
    }
}
