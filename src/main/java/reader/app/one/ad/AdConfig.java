/*
 * Holds the ad settings as static fields shared across the process: the Pangle app id and slot ids
 * behind getters and setters, plus the public adsEnabled, adsBlocked and adMode flags that
 * AdManager, AdSdkManager and the ad base screens read directly at each use.
 */
package reader.app.one.ad;

/**
 * 广告配置类
 * 统一管理穿山甲广告的配置参数，包括APP_ID和各类广告位ID
 */
public class AdConfig {

    // 应用标识ID
    public static String appKey = "YOUR_APP_KEY";

    // 穿山甲广告APP_ID
    private static String appId = "YOUR_PANGLE_APP_ID";

    // 启动页广告位ID
    private static String splashSlotId = "YOUR_SPLASH_SLOT_ID";

    // 插屏广告位ID
    private static String interstitialSlotId = "YOUR_INTERSTITIAL_SLOT_ID";

    // Banner广告位ID
    private static String bannerSlotId = "YOUR_BANNER_SLOT_ID";

    //全屏视频广告位ID
    private static String fullVideoSlotId = "YOUR_FULL_VIDEO_SLOT_ID";

    // 广告开关
    public static boolean adsEnabled = true;

    /**
     * 广告操作权限开关
     * */
    public static boolean adsBlocked = false;


    /**
     * The app id is read only when AdSdkManager builds its config during its one-time init, so
     * calling setAppId after that does not reach the SDK.
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * Slot ids are read by AdManager each time it builds a request, so a setter call takes effect
     * on the next load.
     */
    public static String getBannerSlotId() {
        return bannerSlotId;
    }
    public static String getInterstitialSlotId() {
        return interstitialSlotId;
    }
    public static String getSplashSlotId() {
        return splashSlotId;
    }
    public static String getFullVideoSlotId(){
        return fullVideoSlotId;
    }

    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerSlotId(String bannerSlotId) {
        AdConfig.bannerSlotId = bannerSlotId;
    }

    public static void setUnusedSlotId(String unusedSlotId) {
        // 空实现
    }

    public static void setInterstitialSlotId(String interstitialSlotId) {
        AdConfig.interstitialSlotId = interstitialSlotId;
    }

    public static void setSplashSlotId(String splashSlotId) {
        AdConfig.splashSlotId = splashSlotId;
    }

    public static void setFullVideoSlotId(String fullVideoSlotId) {
        AdConfig.fullVideoSlotId = fullVideoSlotId;
    }


    // 广告模式，0 为不展示插屏广告，2 为操作前先提示再展示视频广告
    public static int adMode = 0;

}
