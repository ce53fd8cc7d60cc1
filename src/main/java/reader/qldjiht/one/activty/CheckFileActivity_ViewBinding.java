/*
 * Binds CheckFileActivity's top bar, file list and banner container by id from the root view. A
 * missing or mistyped view fails with the quoted field name, and unbind clears nothing.
 */
package reader.qldjiht.one.activty;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class CheckFileActivity_ViewBinding implements Unbinder {
    public CheckFileActivity_ViewBinding(CheckFileActivity checkFileActivity, View view) {
        checkFileActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        checkFileActivity.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        checkFileActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
    }
}
