/*
 * Binds ArticleDetailActivity's top bar, progress web view and banner container by id from the
 * root view. Each lookup fails with the quoted field name when the view is absent or of another
 * type, and unbind releases nothing.
 */
package reader.qldjiht.one.activty;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;
import reader.qldjiht.one.view.ProgressWebView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity articleDetailActivity, View view) {
        articleDetailActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        articleDetailActivity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", ProgressWebView.class);
        articleDetailActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
