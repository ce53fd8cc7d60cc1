/*
 * Shows a feedback screen whose top bar has a back button and a submit text button. Both buttons
 * only close the activity; submit first shows a long thank-you toast, and no text is read or sent.
 * The banner frame and a second view group are passed to showBannerIfDue from the ad base class.
 * getViewById caches view lookups, so the three top-bar accesses in initViews share a single
 * findViewById call.
 */
package reader.qldjiht.one.activty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

import reader.qldjiht.one.R;
import reader.app.one.ad.BaseAdActivity;

/**
 * 反馈页面
 */
public final class FeedbackActivity extends BaseAdActivity {
    /**
     * Maps view ids to the views found by getViewById. It is created on the first lookup rather
     * than at construction.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        ((QMUITopBarLayout)this.getViewById(R.id.topbar)).setTitle("问题反馈");

        FrameLayout bannerViewFrame = (FrameLayout)this.getViewById(R.id.bannerView);
        ViewGroup bannerNative = findViewById(R.id.bannerView2);
        showBannerIfDue(bannerViewFrame, bannerNative);
        ((QMUITopBarLayout)this.getViewById(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FeedbackActivity.this.finish();
            }
        });


        ((QMUITopBarLayout)this.getViewById(R.id.topbar)).addRightTextButton("提交", R.id.qmui_topbar_item_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Nothing typed on the screen is collected; the button shows the toast and then
                // closes the activity.
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });
    }

    /**
     * Returns the view for id and calls findViewById only the first time an id is asked for. A
     * null result is stored too, but because the map then returns null, the lookup runs again on
     * the next call.
     */
    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
