/*
 * Wraps the X5 QbSdk: init starts the X5 environment and applies the speedy-classloader and
 * dexloader-service settings only after view init reports success, and openDocument applies the
 * same settings again before handing a file path to the SDK's file reader.
 */
package reader.qldjiht.one.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;

public class TbsInitializer {

    public static void init(Context context) {

        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean success) {
                Log.d("TAG", "onViewInitFinished TBS加载结果: " + success);
                if (success) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("use_speedy_classloader", true);
                    map.put("use_dexloader_service", true);
                    QbSdk.initTbsSettings(map);
                }
            }
        });
        // Set outside the callbacks, right after initX5Environment is called, so it does not
        // depend on the init result.
        QbSdk.setDownloadWithoutWifi(true);//非wifi条件下允许下载
    }

    public static void openDocument(Context context, String path) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // The result callback ignores its value, so callers get no report of whether the file
        // opened.
        QbSdk.openFileReader(context, path, null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
            }
        });
    }
}
