// Stand-in for the ad SDK: a banner placeholder with a close mark that opens the dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

public class TTNativeExpressAd {

    private final AdSlot slot;
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        view = new FrameLayout(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addView(TTAdNative.placeholder(context));
        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setPadding(12, 0, 12, 0);
        close.setOnClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /**
     * Empty here. In the SDK this sets how often a carousel banner switches.
     */
    public void setSlideIntervalTime(int slideIntervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dislikeDialog) {
        this.dislikeDialog = dislikeDialog;
    }

    /**
     * This is a fixed list of three reasons, and only the third has second-level options, whereas
     * the SDK gives the reasons that come with the ad.
     */
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(
                new FilterWord("不感兴趣"),
                new FilterWord("重复出现"),
                new FilterWord("内容质量差",
                        new FilterWord("内容低俗"),
                        new FilterWord("夸大其词"))));
    }

    /**
     * Posts onRenderSuccess with the placeholder and the slot's express size.
     */
    public void render() {
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }
}
