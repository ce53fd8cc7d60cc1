/*
 * Sets up RxHttp for the app: an OkHttp client that keeps cookies in a directory and has 10-second
 * timeouts, debug logging, and a global disk cache under the external cache directory.
 */
package reader.qldjiht.one.utils;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class HttpInitializer {

    private static OkHttpClient client = new OkHttpClient.Builder().build();

    /**
     * 初始化 RxHttp
     */
    public static void init(Application app) {

        File cookieDir = new File(app.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okClient = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        RxHttp.init(okClient);

        RxHttp.setDebug(true, true);

        //设置全局Http缓存
        RxHttpPlugins.setCache(new File(app.getExternalCacheDir(), "RxHttpCache"), 100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);

        // Requests that differ only in a "time" parameter share one cache key.
        RxHttpPlugins.setExcludeCacheKeys("time");

    }

}
