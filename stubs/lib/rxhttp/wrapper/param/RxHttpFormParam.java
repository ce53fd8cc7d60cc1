// Stands in for RxHttp's form request (not served by any registry): asClass posts the form and
// gives the JSON body parsed with Gson, falling back to the cached last good answer on failure.
package rxhttp.wrapper.param;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import rxhttp.RxHttpPlugins;

/**
 * asClass parses body() on the io scheduler; body posts every field, keys the cache file by url
 * plus "&name=value" for each field RxHttpPlugins doesn't exclude, saves each 2xx body there, and
 * on IOException or other status returns that file's text if it exists, else rethrows.
 */
public class RxHttpFormParam extends RxHttp {

    RxHttpFormParam(String url) {
        super(url);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(body(), type)).subscribeOn(Schedulers.io());
    }

    private String body() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue());
            if (!RxHttpPlugins.isExcluded(field.getKey())) {
                key.append('&').append(field.getKey()).append('=').append(field.getValue());
            }
        }
        File cache = RxHttpPlugins.cacheFile(key.toString());
        if (debug) {
            Log.d("RxHttp", "POST " + url + " " + fields);
        }
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            String body = response.body().string();
            if (debug) {
                Log.d("RxHttp", response.code() + " " + url + " " + body);
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            if (cache != null) {
                RxHttpPlugins.store(cache, body);
            }
            return body;
        } catch (IOException e) {
            if (cache == null || !cache.exists()) {
                throw e;
            }
            if (debug) {
                Log.d("RxHttp", "cached answer for " + url + " after " + e);
            }
            return new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        }
    }
}
