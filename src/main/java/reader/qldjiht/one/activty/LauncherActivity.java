/*
 * Splash screen that fetches ad settings from a server and writes them into AdConfig and
 * BaseAdActivity statics. It then either shows a splash ad or goes straight to MainActivity.
 * initViews calls requestInitConfig when the app id is "1" or no splash slot is set, and
 * requestAdConfig otherwise. Both requests retry on error through the shared retryCount and then
 * continue with jumpAfterDelay, which waits 500 ms before checkAdAndStart. checkAdAndStart sets up
 * analytics and the ad SDK unless adsBlocked, then loads the splash ad. An ad error, skip,
 * time-over or timeout leads to goMain, which starts MainActivity and finishes.
 */
package reader.qldjiht.one.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import reader.qldjiht.one.MainActivity;
import reader.qldjiht.one.R;
import reader.app.one.ad.AdConfig;
import reader.app.one.ad.AdSdkManager;
import reader.app.one.ad.BaseAdActivity;
import reader.app.one.ad.ScreenUtils;
import reader.qldjiht.one.base.BaseActivity;
import reader.qldjiht.one.entity.AdConfigModel;

/**
 * 启动界面，用于配置广告和友盟初始化
 */
public class LauncherActivity extends BaseActivity {

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    private TTAdNative adNative;
    /**
     * Starts at 1, and both config requests share it. Errors while it is 1 or 2 retry, so there
     * are at most three attempts before the screen moves on without new config.
     */
    private int retryCount = 1;

    /**
     * 是否使用小图模式
     */
    private boolean useSmallSplash = false;

    /**
     * 前往首页
     */
    private void goMain() {
        // finish is overridden below, so leaving the launcher has no exit animation.
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Repeats the config query keyed by the stored app id. It updates the blocking flag, ad mode
     * and interval, but not the slot ids.
     */
    private void requestAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel result) {
                int code = result.getCode();
                if (code == 200) {
                    Map obj = result.getObj();
                    if (obj == null) {
                        // With no obj map, only closeAd decides: 1 blocks ads and any other value
                        // allows them.
                        AdConfig.adsBlocked = result.getCloseAd() == 1;
                    } else {
                        String status = (String) obj.get("status");
                        // Status "0" together with the channel's entry equal to "1.6" (any case)
                        // blocks ads outright. Otherwise the mixed rule below applies.
                        if ("0".equals(status)
                                && "1.6".equalsIgnoreCase((String) obj.get(LauncherActivity.this.getString(R.string.channel)))) {
                            AdConfig.adsBlocked = true;
                        } else {
                            String channel = LauncherActivity.this.getString(R.string.channel);
                            // The ternary tests (closeAd != -1 and channel is huawei or vivo).
                            // When that holds, closeAd == 1 decides; otherwise the channel's entry
                            // equal to "1.6" decides. For example, channel "vivo" with closeAd 0
                            // is not blocked, and channel "oppo" with entry "1.6" is blocked.
                            AdConfig.adsBlocked = result.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel)) ? result.getCloseAd() == 1 : "1.6".equalsIgnoreCase((String) obj.get(LauncherActivity.this.getString(R.string.channel)));
                        }

                        // adMode starts from vacation, becomes 0 when status is "0", and then
                        // becomes 1 or 2 when "meizu" is "1" or "2". The meizu value therefore has
                        // the last word.
                        AdConfig.adMode = result.getVacation();
                        if ("0".equals(status)) {
                            AdConfig.adMode = 0;
                        }

                        String meizu = (String) obj.get("meizu");
                        if ("1".equals(meizu)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(meizu)) {
                            AdConfig.adMode = 2;
                        }

                        String baidu = (String) obj.get("baidu");
                        if (!TextUtils.isEmpty(baidu)) {
                            try {
                                // The "baidu" value is minutes: "5" gives 5*60*1000 = 300000 ms. A
                                // non-numeric value is logged and the old interval kept. Values of
                                // 35792 or more overflow int.
                                BaseAdActivity.adIntervalMillis = Integer.parseInt(baidu) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    AdConfig.adsBlocked = result.getCloseAd() == 1;
                }

                // Reached for every response delivered to onNext, whatever its code.
                jumpAfterDelay();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                // retryCount is shared across calls, so recursive retries stop after the third
                // failed attempt.
                if (retryCount > 2) {
                    jumpAfterDelay();
                } else {
                    ++retryCount;
                    requestAdConfig();
                }

            }
        });
    }
    /**
     * Sets up analytics with the app key and the build's channel string. It runs only from
     * checkAdAndStart when ads aren't blocked.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.appKey, this.getString(R.string.channel), 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void checkAdAndStart() {
        if (!AdConfig.adsBlocked) {
            this.initUmeng();

            Log.i("广告TAG", "开始初始化");
            // If the ad SDK is already initialised, the splash ad loads at once; otherwise it
            // loads after AdSdkManager.init reports success.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                this.loadSplashAd();
            } else {
                AdSdkManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        LauncherActivity.this.loadSplashAd();
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // Init failure sets the global adsBlocked, so other screens that read
                        // AdConfig also see ads as off.
                        AdConfig.adsBlocked = true;
                        LauncherActivity.this.goMain();
                    }
                });
            }
        } else {
            this.goMain();
        }
    }

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // The express size is in dp and the image size in pixels; both start from the full screen.
        float expressViewWidth = ScreenUtils.getScreenWidthDp(this);
        int imageAcceptWidth = ScreenUtils.getScreenWidth(this);
        int imageAcceptHeight = ScreenUtils.getScreenHeight(this);
        float expressViewHeight = ScreenUtils.pxToDp(this, imageAcceptHeight);
        if (this.useSmallSplash) {
            expressViewHeight = expressViewHeight * 4.0F / 5.0F;
            // The int product is taken before the float division: a 2400 px height gives 2400*4 =
            // 9600, and 9600/5.0 = 1920 px.
            imageAcceptHeight = (int) (imageAcceptHeight * 4 / 5.0F);
        }

        this.adNative = AdSdkManager.getAdManager().createAdNative(this);
        AdSlot.Builder adBuilder = new AdSlot.Builder().setCodeId(AdConfig.getSplashSlotId()).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).setImageAcceptedSize(imageAcceptWidth, imageAcceptHeight);
        final AdSlot adSlot = adBuilder.build();
        // The ad load is given a 3000 ms limit; onTimeout leads to the main screen.
        this.adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                LauncherActivity.this.goMain();
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (ttSplashAd == null) return;
                View view = ttSplashAd.getSplashView();
                // The ad view is attached only if it exists, the container is bound and the
                // activity isn't finishing; otherwise the app goes to the main screen.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    LauncherActivity.this.mSplashContainer.removeAllViews();
                    LauncherActivity.this.mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // When ads are flagged as blocked, the ad is still shown but both the
                    // container and the ad view are made unclickable.
                    if (AdConfig.adsBlocked) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }
                } else {
                    LauncherActivity.this.goMain();
                }

                // Skip and time-over both navigate to the main screen; click and show events are
                // only logged.
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        LauncherActivity.this.goMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        LauncherActivity.this.goMain();
                    }
                });
                // For interaction type 4 a download listener is attached. Its only effect is
                // setting downloadActive on the first progress callback.
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean downloadActive = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActive) {
                                downloadActive = true;
                            }

                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }
                    });
                }

            }

            @Override
            public void onTimeout() {
                LauncherActivity.this.goMain();
            }
        }, 3000);
    }

    /**
     * First-launch query keyed by a fixed string. It stores the app id and the splash, full-video,
     * interstitial, banner and extra slot ids from the obj keys. initViews switches to
     * requestAdConfig once getAppId isn't "1" and a splash slot is set.
     */
    private void requestInitConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "reader.qldjiht.one");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel result) {
                int code = result.getCode();
                if (code == 200) {
                    Map obj = result.getObj();
                    if (obj == null) {
                        AdConfig.adsBlocked = result.getCloseAd() == 1;
                    } else {
                        AdConfig.setAppId((String) obj.get("appName"));
                        AdConfig.setSplashSlotId((String) obj.get("huawei"));
                        AdConfig.setFullVideoSlotId((String) obj.get("vivo"));
                        AdConfig.setInterstitialSlotId((String) obj.get("xiaomi"));
                        AdConfig.setBannerSlotId((String) obj.get("oppo"));
                        AdConfig.setUnusedSlotId((String) obj.get("three"));
                        String channel = LauncherActivity.this.getString(R.string.channel);
                        // Same blocking rule as requestAdConfig, but without the status "0" plus
                        // "1.6" shortcut.
                        if (result.getCloseAd() != -1 && ("huawei".equals(channel) || "vivo".equals(channel))) {
                            AdConfig.adsBlocked = result.getCloseAd() == 1;
                        } else {
                            AdConfig.adsBlocked = "1.6".equalsIgnoreCase((String) obj.get(LauncherActivity.this.getString(R.string.channel)));
                        }

                        AdConfig.adMode = result.getVacation();
                        String status = (String) obj.get("status");
                        if ("0".equals(status)) {
                            AdConfig.adMode = 0;
                        }

                        String meizu = (String) obj.get("meizu");
                        if ("1".equals(meizu)) {
                            AdConfig.adMode = 1;
                        } else if ("2".equals(meizu)) {
                            AdConfig.adMode = 2;
                        }

                        String baidu = (String) obj.get("baidu");
                        if (!TextUtils.isEmpty(baidu)) {
                            try {
                                BaseAdActivity.adIntervalMillis = Integer.parseInt(baidu) * 60 * 1000;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    AdConfig.adsBlocked = result.getCloseAd() == 1;
                }

                jumpAfterDelay();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                if (retryCount > 2) {
                    jumpAfterDelay();
                } else {
                    ++retryCount;
                    requestInitConfig();
                }

            }
        });
    }
    /**
     * An empty splash slot id forces adsBlocked, so checkAdAndStart goes straight to goMain after
     * the 500 ms delay.
     */
    private void jumpAfterDelay() {
        if (TextUtils.isEmpty(AdConfig.getSplashSlotId())) {
            AdConfig.adsBlocked = true;
        }
        new Handler().postDelayed(() -> checkAdAndStart(), 500L);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initViews() {
        // 点击重新打开应用不执行初始化
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            // The base class's ad timing statics are reset on each fresh launch.
            BaseAdActivity.adOpenTime = 0L;
            BaseAdActivity.adDialogEnabled = true;
            String appId = AdConfig.getAppId();
            // Both conditions must hold to use requestAdConfig; otherwise the full slot
            // configuration is fetched first.
            if (!"1".equals(appId) && !TextUtils.isEmpty(AdConfig.getSplashSlotId())) {
                this.requestAdConfig();
            } else {
                this.requestInitConfig();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations after super.finish suppresses the exit transition.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // requestWindowFeature has to come before the content view is set, so both window calls
        // run before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Drops the splash ad view from the container before the activity is destroyed.
        if (this.mSplashContainer != null) {
            this.mSplashContainer.removeAllViews();
        }

        super.onDestroy();
    }
}
