/*
 * Binds AboutActivity's top bar and version text by id from the root view, failing with the field
 * name if either is missing or mistyped; unbind leaves both references in place.
 */
package reader.qldjiht.one.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity_ViewBinding(AboutActivity aboutActivity, View view) {
        aboutActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        aboutActivity.version = Utils.findRequiredViewAsType(view, R.id.version, "field 'version'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
