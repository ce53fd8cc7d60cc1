/*
 * Displays one article from a WordModel. start packs the model into the intent; initViews reads it
 * back, titles the top bar with it and hands its HTML to loadContent. loadContent rewrites the
 * markup on a worker thread, then returns to the UI thread through topBar.post to close the
 * loading dialog and load the result into the web view.
 */
package reader.qldjiht.one.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import reader.app.one.ad.BaseAdActivity;
import reader.qldjiht.one.R;
import reader.qldjiht.one.entity.WordModel;
import reader.qldjiht.one.view.ProgressWebView;

public class ArticleDetailActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initViews() {
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Requires a WordModel under the "model" extra, as put there by start. Without it, model
        // is null and the next line throws.
        WordModel model = (WordModel) getIntent().getSerializableExtra("model");
        topBar.setTitle(model.getTitle());
        loadContent(model.getContent());

        showBannerIfDue(bannerView, findViewById(R.id.bannerView2));
    }



    /**
     * The loading dialog opened here is closed only by the posted runnable, after parsing
     * finishes.
     */
    private void loadContent(final String content) {
        showLoadingDialog("加载中...");

        new Thread() {
            @Override
            public void run() {
                super.run();
                Document document = Jsoup.parse(content);
                document.getElementsByClass("single-content");
                // Dropping inline styles and forcing width 100% with auto height makes every image
                // scale to the web view's width; for example, an img styled width:800px ends up
                // with width="100%".
                for (Element element : document.getElementsByTag("img")) {
                    element.removeAttr("style");
                    element.attr("width", "100%").attr("height", "auto");
                }
                // Without href, link text stays visible but does nothing when tapped.
                for (Element element : document.getElementsByTag("a")) {
                    element.removeAttr("href");
                }

                // Removes every element with class reply-read, together with its children.
                Elements elements = document.getElementsByClass("reply-read");
                if (elements != null) {
                    elements.remove();
                }

                final String html = document.html();
                // Views may only be touched on the UI thread, so the result is posted through
                // topBar instead of being applied here.
                topBar.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        // With a null base URL, relative links and image paths in the HTML have
                        // nothing to resolve against.
                        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    }
                });
            }
        }.start();
    }


    /**
     * The model travels as a Serializable extra under "model", the key initViews reads.
     */
    public static void start(Context context, WordModel model) {
        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }
}
