// Stands in for RxHttp's global settings, RxHttpPlugins (not served by any registry): the response cache folder,
// its max size and mode, and the form fields left out of the cache key.
package rxhttp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import rxhttp.wrapper.cahce.CacheMode;

public class RxHttpPlugins {

    private static File cacheDir;
    private static long cacheMaxSize;
    private static CacheMode cacheMode;
    private static final Set<String> excludedKeys = new HashSet<>();

    public static void setCache(File dir, long maxSize, CacheMode mode) {
        cacheDir = dir;
        cacheMaxSize = maxSize;
        cacheMode = mode;
    }

    public static void setExcludeCacheKeys(String... keys) {
        excludedKeys.addAll(Arrays.asList(keys));
    }

    public static boolean isExcluded(String key) {
        return excludedKeys.contains(key);
    }

    /** The cache file for a key, or null when no cache is set. */
    public static File cacheFile(String key) {
        if (cacheMode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) {
            return null;
        }
        return new File(cacheDir, okio.ByteString.encodeUtf8(key).md5().hex());
    }

    /** Stores a good response body, then drops the oldest entries while the folder is over size. */
    public static void store(File file, String body) throws IOException {
        cacheDir.mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        File[] files = cacheDir.listFiles();
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; total > cacheMaxSize && i < files.length; i++) {
            if (!files[i].equals(file)) {
                total -= files[i].length();
                files[i].delete();
            }
        }
    }
}
