/*
 * Assigns Tab2Frament's topbar and list fields by id. It forwards clicks on the R.id.add view to
 * Tab2Frament.onClick, which starts the ad-gated add flow.
 */
package reader.qldjiht.one.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class Tab2Frament_ViewBinding implements Unbinder {
    public Tab2Frament_ViewBinding(final Tab2Frament target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        // Throws if the layout has no R.id.add. The debouncing listener ignores a repeat tap that
        // arrives before the first is handled.
        Utils.findRequiredView(source, R.id.add, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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
