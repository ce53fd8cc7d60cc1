// Stands in for RxHttp's form request (not served by any registry): b(Class) posts the form and
// gives the JSON body parsed with Gson, falling back to the cached last good answer on failure.
package m.f.i;

import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import m.e_2;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class r extends p {

    r(String url) {
        super(url);
    }

    public <T> Observable<T> b(Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(body(), type)).subscribeOn(Schedulers.io());
    }

    private String body() throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder key = new StringBuilder(url);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            form.add(field.getKey(), field.getValue());
            if (!e_2.isExcluded(field.getKey())) {
                key.append('&').append(field.getKey()).append('=').append(field.getValue());
            }
        }
        File cache = e_2.cacheFile(key.toString());
        if (logRequests) {
            Log.d("RxHttp", "POST " + url + " " + fields);
        }
        try (Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            String body = response.body().string();
            if (logResponses) {
                Log.d("RxHttp", response.code() + " " + url + " " + body);
            }
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            if (cache != null) {
                e_2.store(cache, body);
            }
            return body;
        } catch (IOException e) {
            if (cache == null || !cache.exists()) {
                throw e;
            }
            if (logResponses) {
                Log.d("RxHttp", "cached answer for " + url + " after " + e);
            }
            return new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8);
        }
    }
}
