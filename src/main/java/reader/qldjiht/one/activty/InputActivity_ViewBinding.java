/*
 * Binds InputActivity's annotated fields to views found under source. Clicks on iv_fenmian,
 * tv_name, btn_book and save all go to target.onClick. findRequiredView and castView take a
 * description string that appears in their error when a view is missing or has the wrong type.
 * Every listener is a ButterKnife DebouncingOnClickListener, which drops rapid repeat clicks
 * before they reach the target.
 */
package reader.qldjiht.one.activty;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;

public class InputActivity_ViewBinding implements Unbinder {
    public InputActivity_ViewBinding(final InputActivity target, View source) {
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_fenmian, "field 'iv_fenmian' and method 'onClick'");
        target.iv_fenmian = Utils.castView(view, R.id.iv_fenmian, "field 'iv_fenmian'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
        target.tv_name = Utils.castView(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_book, "field 'btn_book' and method 'onClick'");
        target.btn_book = Utils.castView(view, R.id.btn_book, "field 'btn_book'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The save view has no field, so only its click is bound.
        view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind clears nothing, so the fields and listeners stay attached to the target.
     */
    @Override
    public void unbind() {
    }
}
