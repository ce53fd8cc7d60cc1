/*
 * Fills Tab3Frament's view fields from its inflated root and sends taps on the search view to its
 * onClick. The required-view helpers fail binding when an id is absent or has another view type.
 * The debouncing listener ignores rapid repeat taps.
 */
package reader.qldjiht.one.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class Tab3Frament_ViewBinding implements Unbinder {
    /**
     * R.id.search is the only click target. topbar, et_word and list must exist in the layout.
     */
    public Tab3Frament_ViewBinding(final Tab3Frament target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.et_word = Utils.findRequiredViewAsType(source, R.id.et_word, "field 'et_word'", EditText.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        Utils.findRequiredView(source, R.id.search, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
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
