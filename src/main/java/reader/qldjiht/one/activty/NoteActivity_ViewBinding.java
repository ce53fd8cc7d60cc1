/*
 * Binding that fills NoteActivity's topbar, et_content and bannerView fields from the given root
 * view. Utils.findRequiredViewAsType fails if an id is missing or has the wrong type, and unbind
 * does nothing.
 */
package reader.qldjiht.one.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class NoteActivity_ViewBinding implements Unbinder {
    public NoteActivity_ViewBinding(NoteActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.content, "field 'et_content'", EditText.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
