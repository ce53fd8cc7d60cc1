// Stand-in for the ad SDK: a full-screen video that shows nothing; showing it posts onAdShow, then
// onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no video plays. onVideoComplete and onSkippedVideo never fire,
     * unlike in the SDK.
     */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener current = listener;
        if (current != null) {
            TTAdNative.post(current::onAdShow);
            TTAdNative.post(current::onAdClose);
        }
    }
}
