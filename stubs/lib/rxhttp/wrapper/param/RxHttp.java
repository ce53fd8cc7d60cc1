// Stands in for RxHttp's request builder (not served by any registry): a form POST to a path under
// the server base, sent with the client set by init(), logged when setDebug() turns logging on.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import reader.qldjiht.one.entity.ApiConfig;

public abstract class RxHttp {

    static OkHttpClient client = new OkHttpClient();
    static boolean debug;

    final String url;
    final Map<String, String> fields = new LinkedHashMap<>();

    RxHttp(String url) {
        this.url = url;
    }

    /** A form POST to path, relative to ApiConfig.baseUrl or the base named by -Dapi.baseUrl. */
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(System.getProperty("api.baseUrl", ApiConfig.baseUrl) + path);
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** Logs each request and its answer; long answers are logged whole either way. */
    public static void setDebug(boolean debugMode, boolean segmentPrint) {
        debug = debugMode;
    }

    public RxHttp add(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }
}
