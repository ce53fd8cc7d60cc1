/*
 * Application subclass that keeps itself in a static field for global access and sets up the app's
 * libraries at process start. attachBaseContext installs MultiDex before onCreate runs. onCreate
 * then stores the instance and starts XXPermissions debug mode, LitePal, QMUI swipe-back tracking,
 * HTTP, UMConfigure pre-initialisation and TBS, in that order. getCachePath and getDatabasePath
 * derive storage directories from the cache locations.
 */
package reader.qldjiht.one;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.quexin.pickmedialib.FileUtils;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

import reader.app.one.ad.AdConfig;
import reader.qldjiht.one.utils.HttpInitializer;
import reader.qldjiht.one.utils.TbsInitializer;

public class App extends Application {

    /**
     * Null until onCreate runs, so getContext returns null if it is called earlier.
     */
    private static App instance;

    public static App getContext() {
        return instance;
    }


    /**
     * Prefers the external cache directory when it exists on disk and otherwise falls back to the
     * internal cache; with external storage unmounted, getExternalCacheDir is null and the
     * internal path is returned.
     */
    public String getCachePath() {
        File file = getExternalCacheDir();
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        }
        return getCacheDir().getAbsolutePath();
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Creates <cache>/databases if needed and prints createDir's result; the path is returned
     * whether or not creation succeeded.
     */
    public String getDatabasePath() {
        String path = getCachePath() + "/databases";
        System.out.println(FileUtils.createDir(path));
        return path;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        XXPermissions.setDebugMode(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.init(this);
        UMConfigure.preInit(this, AdConfig.appKey, getString(R.string.channel));
        TbsInitializer.init(this);
    }
}
