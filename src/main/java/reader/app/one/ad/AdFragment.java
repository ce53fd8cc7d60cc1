/*
 * Fragment counterpart of BaseAdActivity. showAd records this class name in the shared static
 * BaseAdActivity.pendingAdClassName and asks AdManager for a prompt when adMode is 2; in any other
 * mode it calls onAdDismissed at once. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy, so only fragments between those calls receive AdCloseEvent.
 */
package reader.app.one.ad;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import reader.qldjiht.one.base.BaseFragment;

/**
 * 广告基类Fragment，用于处理Fragment中的广告相关逻辑
 * 自动监听EventBus事件，在AdCloseEvent时触发广告播放完成逻辑
 */
public abstract class AdFragment extends BaseFragment {

    private boolean adDialogShowing = false;

    /**
     * 处理广告关闭事件
     * 如果当前类名与待处理的广告类名一致，则执行广告播放完成逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Matching is by class name, so any registered instance of this class can respond. The
        // first one to match clears the field, so a later AdCloseEvent does not run onAdDismissed
        // again.
        if (this.getClass().getName().equals(BaseAdActivity.pendingAdClassName)) {
            BaseAdActivity.pendingAdClassName = null;
            onAdDismissed();
        }
    }

    /**
     * 处理广告对话框关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    /**
     * 广告播放完成后的回调
     * 子类可重写此方法实现广告播放完成后的逻辑
     */
    protected void onAdDismissed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示全屏视频广告
     * 调用此方法会弹出提示对话框，用户同意后播放广告
     */
    protected void showAd() {
        // When ads are blocked, the follow-up runs immediately and pendingAdClassName is left
        // unchanged.
        if (AdConfig.adsBlocked) {
            onAdDismissed();
            return;
        }
        BaseAdActivity.pendingAdClassName = this.getClass().getName();
        if (AdConfig.adMode == 2) {
            AdManager.getInstance().setActivity(requireActivity()).showAdPrompt();
        } else {
            onAdDismissed();
        }
    }
}
