/*
 * Base activity that schedules ads and routes their result back to the screen that asked for them.
 * showBannerIfDue throttles interstitial and banner loads through the static lastAdTime.
 * showInterstitialAd stores this class name in the static pendingAdClassName before AdManager
 * shows its prompt. Each instance is registered with EventBus from onCreate to onDestroy.
 * AdCloseEvent runs onAdFinished only in the class named by pendingAdClassName, and
 * AdDialogCloseEvent clears adInProgress.
 */
package reader.app.one.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import reader.qldjiht.one.base.BaseActivity;

/**
 * 广告基类Activity，用于处理广告相关逻辑
 * 自动监听EventBus事件，在AdCloseEvent时触发广告播放完成逻辑
 */
public abstract class BaseAdActivity extends BaseActivity {

    // 实例变量
    protected boolean adInProgress = false;

    // 全局静态变量，对所有使用此类的Activity生效
    public static String pendingAdClassName = null; // 当前等待播放广告的类名
    /**
     * Static, so it is shared by every screen and by AdManager.showAdPrompt, which sets it to
     * false once a user agrees to watch.
     */
    public static boolean adDialogEnabled = true;      // 广告对话框启用状态

    // 全局静态变量，用于控制广告显示条件
    public static long lastAdTime = 0;             // 上次广告显示时间（毫秒）
    /**
     * Because lastAdTime starts at 0, the first check in a process is always due. For example,
     * with the default 120000, checks at time t and at t+60000 load ads only the first time.
     */
    public static long adIntervalMillis = 120000;   // 广告显示间隔（默认120秒，可修改）
    public static long adOpenTime = 0;

    /**
     * 加载插屏广告（广告提示加载后直接弹出）
     */
    private void loadInterstitialAd() {
        // adMode 0 turns interstitials off, and adInProgress is left unchanged.
        if (AdConfig.adMode == 0) {
            return;
        }
        adInProgress = true;
        AdManager.getInstance()
                .setActivity(this)
                .loadAndShowInterstitial();
    }

    //捕获广告关闭事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (this.getClass().getName().equals(pendingAdClassName)) {
            pendingAdClassName = null;
            onAdFinished();
        }
    }

    //捕获广告加载对话框关闭事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adInProgress) {
            adInProgress = false;
        }
    }

    /**
     * 广告播放完成后的回调
     * 子类可重写此方法实现广告播放完成后的逻辑
     */
    protected void onAdFinished() {
    }

    /**
     * 加载Banner广告
     *
     * @param adContainer 广告容器
     */
    private void loadBannerAd(ViewGroup adContainer) {
        AdManager.getInstance().setActivity(this).showBannerAd(adContainer);
    }

    /**
     * 距离上次广告显示超过adIntervalMillis毫秒时，加载插屏广告和两个Banner广告
     *
     * @param bannerTop    顶部Banner容器
     * @param bannerBottom 底部Banner容器
     */
    protected void showBannerIfDue(ViewGroup bannerTop, ViewGroup bannerBottom) {
        if (AdConfig.adsBlocked) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long adDeltaTime = currentTime - lastAdTime;

        if (adDeltaTime >= adIntervalMillis) {
            // The timestamp is updated before loading, so a failed load still waits a full
            // interval before the next attempt.
            lastAdTime = currentTime;
            loadInterstitialAd();
            loadBannerAd(bannerTop);
            loadBannerAd(bannerBottom);
        }
    }

    /**
     * 显示全屏视频广告
     * 调用此方法会弹出提示对话框，用户同意后播放广告
     */
    protected void showInterstitialAd() {
        if (AdConfig.adsBlocked) {
            onAdFinished();
            return;
        }
        pendingAdClassName = this.getClass().getName();
        // Only mode 2 goes through AdManager's prompt; every other mode continues straight to
        // onAdFinished.
        if (AdConfig.adMode == 2) {
            AdManager.getInstance()
                    .setActivity(this)
                    .showAdPrompt();
        } else {
            onAdFinished();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
