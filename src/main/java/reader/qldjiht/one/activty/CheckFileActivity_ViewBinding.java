package reader.qldjiht.one.activty;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

/**
 * Fills topBar, list and bannerView from the root view, using the ids declared on the fields.
 */
public class CheckFileActivity_ViewBinding implements Unbinder {
    public CheckFileActivity_ViewBinding(CheckFileActivity checkFileActivity, View view) {
        checkFileActivity.topBar = c.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        checkFileActivity.list = c.c(view, R.id.list, "field 'list'", RecyclerView.class);
        checkFileActivity.bannerView = c.c(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }
}
