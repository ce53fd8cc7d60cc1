package reader.qldjiht.one.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class HomeFrament_ViewBinding implements Unbinder {
    /**
     * R.id.input is the only click target wired to onClick. topbar and list must exist in the
     * layout.
     */
    public HomeFrament_ViewBinding(final HomeFrament target, View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.list = c.c(source, R.id.list, "field 'list'", RecyclerView.class);
        c.b(source, R.id.input, "method 'onClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.onClick(view);
            }
        });
    }
}
