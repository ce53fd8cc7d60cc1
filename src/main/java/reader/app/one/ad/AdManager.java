/*
 * Lazily created singleton that loads and shows Pangle ads: banner express ads placed into a
 * container, a full-screen video used as an interstitial, and a prompt dialog that leads to a
 * full-screen video. Results are broadcast rather than returned. A closed or failed prompted video
 * posts AdCloseEvent, and an interstitial skipped by the guards posts AdDialogCloseEvent;
 * BaseAdActivity and AdFragment match these against their own state. Callers must call setActivity
 * before any show method, because dialogs and ads use the stored activity. After a video closes,
 * another is preloaded into fullScreenVideoAd so the next prompt can show it without waiting for a
 * load.
 */
package reader.app.one.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import reader.qldjiht.one.App;
import reader.qldjiht.one.R;

/**
 * 广告管理类（单例模式）
 * 提供广告加载、显示功能，自动处理广告关闭事件发布
 * 统一使用EventBus发布AdCloseEvent，支持多Activity监听
 */
public class AdManager {

    private static AdManager instance;

    private TTAdNative adNative;
    /**
     * Holds at most one video preloaded by loadFullScreenVideo(false). showFullScreenVideo shows
     * it and nulls it when it closes.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    // 当前Activity引用，用于显示广告
    private Activity activity;

    /**
     * 私有构造函数，初始化广告SDK管理器
     */
    private AdManager() {
        // AdSdkManager.getAdManager throws if AdSdkManager.init has not run, so the first
        // getInstance must come after SDK initialization.
        adNative = AdSdkManager.getAdManager().createAdNative(App.getContext());
    }

    /**
     * 发布广告关闭事件
     * 使用EventBus触发AdCloseEvent，支持多Activity监听
     */
    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * 发布广告对话框关闭事件
     * 插屏广告无法加载时调用，最终会触发adDialogClose方法
     */
    private void postAdDialogCloseEvent() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * 获取AdManager单例实例
     *
     * @return AdManager单例实例
     */
    public static AdManager getInstance() {
        if (null == instance) {
            instance = new AdManager();
        }
        // Checked on every call, so the loader field is filled before any load method uses it.
        if(instance.adNative == null)
            instance.adNative = AdSdkManager.getAdManager().createAdNative(App.getContext());
        return instance;
    }

    /**
     * 显示全屏视频广告
     * 如果已缓存广告则直接显示，否则先加载再显示
     */
    private void showFullScreenVideo() {
        // With no cached ad, this loads with needShow true. That path either shows the ad on load
        // or posts AdCloseEvent on error, so the waiting screen still gets its event.
        if (fullScreenVideoAd == null) {
            loadFullScreenVideo(true);
        } else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before posting so the same ad object is not shown twice. The
                    // asynchronous preload below refills the field later.
                    fullScreenVideoAd = null;
                    postAdCloseEvent();
                    //预加载广告
                    loadFullScreenVideo(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(this.activity);
        }
    }

    /**
     * 自动加载插屏广告并在加载完成后直接显示
     */
    public void loadAndShowInterstitial() {

        // Posting AdDialogCloseEvent here lets BaseAdActivity reset adInProgress when no
        // interstitial will be loaded.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsBlocked) {
            postAdDialogCloseEvent();
            return;
        }

        // The interstitial uses the full-screen video API with a 500x500 express size and vertical
        // orientation. The loaded ad is shown at once and is never cached.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialSlotId())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Shown on whichever activity was last passed to setActivity.
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    /**
     * 加载全屏视频广告
     *
     * @param needShow 是否需要显示，true表示加载后立即显示，false表示只加载不显示
     */
    public void loadFullScreenVideo(boolean needShow) {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullVideoSlotId())
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                // needShow true means a screen is waiting, so an error still posts AdCloseEvent to
                // let that screen continue. A preload error is only logged.
                if (needShow) {
                    postAdCloseEvent();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Preload path: the ad is stored, replacing any earlier cached ad, for
                // showFullScreenVideo to show later.
                if (!needShow) {
                    fullScreenVideoAd = ad;
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> FullVideoAd close");
                        // Posts the close event and then preloads, the same sequence as the
                        // cached-ad path in showFullScreenVideo.
                        postAdCloseEvent();
                        //预加载广告
                        loadFullScreenVideo(false);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                    }
                });
                //步骤4:在获取到广告后展示
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    /**
     * 设置当前Activity
     * 在调用show方法前必须设置此值
     */
    public AdManager setActivity(Activity activity) {
        // Returns this so calls chain as getInstance().setActivity(a).showAdPrompt(). The
        // reference is kept after the call and used by later loads.
        this.activity = activity;
        return this;
    }

    /**
     * 显示Banner广告
     * 渲染成功后放入容器，并设置不喜欢对话框
     */
    public void showBannerAd(ViewGroup bannerAdContainer) {

        // When ads are disabled or blocked, the banner request is simply skipped and no event is
        // posted.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsBlocked) {
            return;
        }

        // 创建广告请求参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerSlotId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)  //期望模板广告view的size
                .build();

        // 调用loadBannerExpressAd加载Banner广告
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Up to three ads are requested but only the first is used. A null or empty result
                // leaves the container untouched.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                ad.setSlideIntervalTime(3 * 1000);//设置轮播广告播放间隔 （间隔多少毫秒切换一条广告）
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) { }

                    @Override
                    public void onAdShow(View view, int type) { }

                    @Override
                    public void onRenderFail(View view, String msg, int code) { }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is added only after rendering succeeds. Removing existing
                        // children first keeps a single banner in the container when it is loaded
                        // again.
                        if (bannerAdContainer != null) {
                            bannerAdContainer.removeAllViews();
                            bannerAdContainer.addView(view);
                        }
                    }
                });
                //建议：在调用"render"进行渲染之前通过此方法设置Dislike
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                // The dislike dialog is attached only when there are reasons to list. It is built
                // on the stored activity, so a banner load also needs setActivity first.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setWordSelectedListener(new DislikeDialog.WordSelectedListener() {
                        @Override
                        public void onWordSelected(FilterWord filterWord) {
                            //用户选择不喜欢原因后，移除广告展示
                            bannerAdContainer.removeAllViews();
                        }
                    });
                    dislikeDialog.setDismissCallback(new DislikeDialog.DismissCallback() {
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }
                // Rendering reports through the listener set above, which is why the listener and
                // the dislike dialog are attached before this call.
                ad.render();
            }
        });
    }

    /**
     * 显示广告提示对话框
     * 仅在adsEnabled为true、adsBlocked为false且adDialogEnabled为true时显示，否则直接发布广告关闭事件
     * 用户点击"观看广告"后会播放全屏视频广告
     */
    public void showAdPrompt() {
        // If any of these conditions holds, the dialog is skipped and AdCloseEvent is posted
        // directly, so the screen's pending callback still runs. adDialogEnabled is global: once a
        // user agrees below, it is false, and later prompts go straight to the close event while
        // it stays false.
        if (this.adNative == null || !AdConfig.adsEnabled || AdConfig.adsBlocked || !BaseAdActivity.adDialogEnabled) {
            postAdCloseEvent();
            return;
        }
        new AlertDialog.Builder(this.activity)
                .setTitle("提示")
                .setMessage("观看广告可以解锁所有功能哦！")
                .setIcon(R.mipmap.ic_launcher)
                .setCancelable(false)
                .setPositiveButton("观看广告", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseAdActivity.adDialogEnabled = false;
                        showFullScreenVideo();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog. No event is posted, so pendingAdClassName
                        // stays set and the screen's callback does not run.
                        dialog.cancel();
                    }
                }).create()
                .show();
    }
}
