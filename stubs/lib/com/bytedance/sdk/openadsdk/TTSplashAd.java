// Stand-in for the ad SDK: a splash placeholder. Once attached to a window it posts onAdShow and
// ends with onAdTimeOver 3 s later; a tap ends it at once with onAdSkip.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOver = () -> end(false);
    private final View view;
    private AdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private boolean ended;

    TTSplashAd(Context context) {
        view = TTAdNative.placeholder(context);
        view.setOnClickListener(v -> end(true));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Posted, so a listener set right after addView still gets onAdShow.
                handler.post(() -> {
                    if (listener != null) {
                        listener.onAdShow(v, getInteractionType());
                    }
                });
                handler.postDelayed(timeOver, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private void end(boolean skip) {
        if (ended) {
            return;
        }
        ended = true;
        handler.removeCallbacks(timeOver);
        if (listener == null) {
            return;
        }
        if (skip) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public View getSplashView() {
        return view;
    }

    /**
     * Always 2, never the download type 4.
     */
    public int getInteractionType() {
        return 2;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
