/*
 * Wires SettingFragment to its inflated layout. The topbar field is assigned by id, and each
 * settings entry gets its own debouncing listener.
 */
package reader.qldjiht.one.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * All four views call viewClick, which dispatches by view id. A new button needs a listener
     * here and a case in viewClick.
     */
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // findRequiredView throws if the id is missing from the layout, so removing an entry from
        // the XML also requires removing its block here.
        Utils.findRequiredView(source, R.id.feedback, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            // Ignores a second tap that arrives before the first is handled, which keeps a double
            // tap from starting two activities.
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.policy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.layoutPrivacy, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.about, "method 'viewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
