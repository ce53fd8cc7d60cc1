/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int "type"
 * extra that start passes in. The agreement comes from a bundled asset. The policy is fetched with
 * a form POST, and the bundled policy asset is used instead when the request fails, the code is
 * not 200 or the body is empty. After any page finishes loading, onPageFinished calls functions in
 * the page to fill in the company and app names, plus a notice on the vivo channel.
 */
package reader.qldjiht.one.activty;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import reader.qldjiht.one.R;
import reader.qldjiht.one.base.BaseActivity;
import reader.qldjiht.one.entity.PolicyModel;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    /**
     * @param context 当前上下文
     * @param type    0:隐私政策  其他:用户协议
     */
    public static void start(Context context, int type) {
        // initViews reads type back with a default of 0, so a missing extra shows the privacy
        // policy.
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.privacy_ui;
    }

    @Override
    protected void initViews() {
        int type = getIntent().getIntExtra("type", 0);

        // JavaScript is enabled because onPageFinished calls functions defined by the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        // 设置 WebView 编码格式为 UTF-8
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every page load, including the fallback assets, so each page is
                // expected to define setCompany and textModify. The results of those calls are
                // ignored.
                super.onPageFinished(view, url);
                //页面加载完成后，执行 JavaScript 代码
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
                // The personalization notice is added only when the channel string resource equals
                // "vivo".
                if ("vivo".equals(getString(R.string.channel))) {
                    webView.evaluateJavascript("setNotice('穿山甲有可能会启用定向推送向用户推送广告，用户可以在我的-个性化推荐-关闭个性化推荐。')", new ValueCallback<String>() {

                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            }
        });

        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPolicy();
        } else {
            topBar.setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }


        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        this.finish();
    }

    private void loadPolicy() {
        showLoadingDialog("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicy");
        request.add("umengid", "reader.qldjiht.one");
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, so the WebView calls below run on the UI thread.
        request.asClass(PolicyModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyModel>() {
            @Override
            public void onNext(PolicyModel result) {
                dismissLoadingDialog();
                if (result.code == 200) {
                    PolicyModel.Obj obj = result.obj;
                    if (obj != null) {
                        String body = obj.privContent;
                        if (!TextUtils.isEmpty(body)) {
                            // Html.fromHtml turns the server body into plain text. Entity-escaped
                            // markup such as &lt;p&gt; becomes <p>, which loadDataWithBaseURL then
                            // renders as HTML.
                            String policyURL = Html.fromHtml(body).toString();
                            webView.loadDataWithBaseURL(null, policyURL, "text/html", "UTF-8", null);
                            return;
                        }
                    }
                }
                // Reached when the code is not 200, obj is null or the body is empty.
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onError(Throwable throwable) {
                dismissLoadingDialog();
                webView.loadUrl("file:///android_asset/privacy_policy.html");
            }

            @Override
            public void onComplete() {
                // The loading dialog may already be dismissed by onNext or onError by the time this
                // runs.
                dismissLoadingDialog();
            }
        });
    }
}
