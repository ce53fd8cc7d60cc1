package reader.qldjiht.one.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class SettingFragment_ViewBinding implements Unbinder {
    /**
     * All three views call viewClick, which dispatches by view id. A new button needs a listener
     * here and a case in viewClick.
     */
    public SettingFragment_ViewBinding(final SettingFragment target, View source) {
        target.topbar = c.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        c.b(source, R.id.feedback, "method 'viewClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
        c.b(source, R.id.policy, "method 'viewClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
        c.b(source, R.id.layoutPrivacy, "method 'viewClick'").setOnClickListener(new b() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
    }
}
