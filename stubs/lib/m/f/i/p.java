// Stands in for RxHttp's request builder (not served by any registry): a form POST to a path under
// the server base, sent with the client set by m(), logged when p() turns logging on.
package m.f.i;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import reader.qldjiht.one.entity.ApiConfig;

public abstract class p {

    static OkHttpClient client = new OkHttpClient();
    static boolean logRequests;
    static boolean logResponses;

    final String url;
    final Map<String, String> fields = new LinkedHashMap<>();

    p(String url) {
        this.url = url;
    }

    /** A form POST to path, relative to ApiConfig.baseUrl or the base named by -Dapi.baseUrl. */
    public static p n(String path) {
        return new r(System.getProperty("api.baseUrl", ApiConfig.baseUrl) + path);
    }

    public static void m(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void p(boolean requests, boolean responses) {
        logRequests = requests;
        logResponses = responses;
    }

    public p d(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }
}
