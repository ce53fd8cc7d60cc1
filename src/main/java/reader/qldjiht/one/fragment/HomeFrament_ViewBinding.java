/*
 * Assigns HomeFrament's topbar and list fields from the inflated view. It routes clicks on the
 * R.id.input view to HomeFrament.onClick through a debouncing listener.
 */
package reader.qldjiht.one.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class HomeFrament_ViewBinding implements Unbinder {
    public HomeFrament_ViewBinding(final HomeFrament target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // findRequiredView throws if the layout lacks R.id.input. The debouncing wrapper ignores a
        // repeat tap that arrives before the first is handled, so showAd is not triggered twice.
        Utils.findRequiredView(source, R.id.input, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
