// Stands in for RxHttp's persistent cookie store, CookieStore (not served by any registry): an OkHttp CookieJar
// keeping one file of cookie lines per host in the given folder.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStore implements CookieJar {

    private final File dir;

    public CookieStore(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<String> lines = new ArrayList<>();
        for (Cookie old : read(url)) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                replaced |= cookie.name().equals(old.name()) && cookie.domain().equals(old.domain())
                        && cookie.path().equals(old.path());
            }
            if (!replaced) {
                lines.add(old.toString());
            }
        }
        for (Cookie cookie : cookies) {
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                lines.add(cookie.toString());
            }
        }
        try {
            dir.mkdirs();
            Files.write(new File(dir, url.host()).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : read(url)) {
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** The unexpired cookies stored for the url's host. */
    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        File file = new File(dir, url.host());
        if (!file.exists()) {
            return cookies;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    cookies.add(cookie);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cookies;
    }
}
