// Stand-in for the ad SDK: loads placeholder ads. An empty code id gets onError; every callback is
// posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The placeholder every ad shows: one solid colour with the word 广告 in the middle.
     */
    static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.GRAY);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setText("广告");
        return view;
    }

    /**
     * The timeout is ignored and onTimeout is never called, unlike the SDK, which reports a load
     * that outlasts the timeout through onTimeout.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(-1, "empty code id");
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(-1, "empty code id");
            } else {
                // This always returns exactly one ad, since the slot keeps no ad count.
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(-1, "empty code id");
            } else {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }
}
