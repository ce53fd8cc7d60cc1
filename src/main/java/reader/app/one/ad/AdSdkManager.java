/*
 * Builds the Pangle SDK config from AdConfig and a stored personalization preference, initializes
 * the SDK once per process and hands out its TTAdManager. init must be called before getAdManager,
 * which throws otherwise; AdManager's constructor depends on that order.
 */
package reader.app.one.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import org.json.JSONArray;
import org.json.JSONObject;

import reader.qldjiht.one.App;

public class AdSdkManager {

    /**
     * adMode 0 adds directDownloadNetworkType. Apart from that, both branches set the same app id,
     * personalization data, TextureView playback, notification permission and debug off.
     */
    private static TTAdConfig buildConfig() {

        TTAdConfig.Builder ttAdConfig = AdConfig.adMode == 0 ?
                new TTAdConfig.Builder()
                        .appId(AdConfig.getAppId())
                        .directDownloadNetworkType()
                        .data(buildPersonalAdsData(isAdNoticeOpen())) //设置个性化推荐状态，1-开启，0-关闭。
                        .useTextureView(true) //使用TextureView控件播放视频
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .debug(false) //关闭debug日志
                : new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .data(buildPersonalAdsData(isAdNoticeOpen())) //设置个性化推荐状态，1-开启，0-关闭。
                .useTextureView(true) //使用TextureView控件播放视频
                .debug(false) //关闭debug日志
                .allowShowNotify(true);

        return ttAdConfig.supportMultiProcess(false).build();
    }

    private static boolean initialized = false;

    private static void initSdk(TTAdSdk.InitCallback callback) {
        if (!initialized) {
            TTAdSdk.init(App.getContext(), buildConfig(), callback);
            // The flag is set right after TTAdSdk.init is called, not inside the callback, so
            // getAdManager stops throwing before the SDK has reported its init result.
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    /**
     * With needAD true, this returns a one-element JSON array:
     * [{"name":"personal_ads_type","value":"1"}]. With needAD false, the value is "0". If building
     * the JSON throws, the string's initial value is returned.
     */
    private static String buildPersonalAdsData(boolean needAD) {
        //构建个性化广告设置
        String data = "";

        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "personal_ads_type");
            jsonObject.put("value", needAD ? "1" : "0");
            jsonArray.put(jsonObject);
            data = jsonArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Reads the "isOpen" flag from the private "ADNotice" preferences, defaulting to true when it
     * was never stored.
     */
    public static boolean isAdNoticeOpen() {
        //默认开启并使用个性化广告
        return App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.InitCallback callback) {
        initSdk(callback);
    }
}
