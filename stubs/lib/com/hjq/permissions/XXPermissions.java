// Stands in for XXPermissions, the runtime-permission library (not served by any registry): asks
// for the runtime permissions not held with the system dialog, through a headless Fragment, and
// reports the outcome to an OnPermissionCallback; opens the system settings page for permissions no
// dialog can grant.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class XXPermissions {

    private static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static boolean debug;

    private final Activity activity;
    private String[] permissions = new String[0];

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        for (String permission : permissions) {
            // MANAGE_EXTERNAL_STORAGE is never asked for here. It counts as held or denied at
            // once, and a denial makes doNotAskAgain true, whereas the library opens that
            // permission's settings page during the request.
            if (permission.equals(MANAGE_EXTERNAL_STORAGE)) {
                (Environment.isExternalStorageManager() ? granted : denied).add(permission);
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                toAsk.add(permission);
            }
        }
        log("asked " + Arrays.toString(permissions) + ", held " + granted + ", to ask " + toAsk);
        if (toAsk.isEmpty()) {
            report(callback, granted, denied, !denied.isEmpty());
            return;
        }
        Asker asker = new Asker();
        asker.callback = callback;
        asker.granted = granted;
        asker.denied = denied;
        asker.asked = toAsk;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(asker, "XXPermissions").commitNow();
        asker.launcher.launch(toAsk.toArray(new String[0]));
    }

    static void report(OnPermissionCallback callback, List<String> granted, List<String> denied, boolean doNotAskAgain) {
        log("granted " + granted + ", denied " + denied + ", do not ask again " + doNotAskAgain);
        if (!granted.isEmpty() || denied.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, doNotAskAgain);
        }
    }

    private static void log(String message) {
        if (debug) {
            Log.d("XXPermissions", message);
        }
    }

    /** Opens the system settings page for the permissions; BaseActivity takes code 1025 on return. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent;
        if (permissions.contains(MANAGE_EXTERNAL_STORAGE)) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, 1025);
    }

    /** Headless fragment that shows the system permission dialog and reports its answer. */
    public static class Asker extends Fragment {

        OnPermissionCallback callback;
        List<String> granted;
        List<String> denied;
        List<String> asked;

        final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        private void onResult(Map<String, Boolean> result) {
            boolean doNotAskAgain = !denied.isEmpty();
            for (String permission : asked) {
                if (Boolean.TRUE.equals(result.get(permission))) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    doNotAskAgain |= !shouldShowRequestPermissionRationale(permission);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            report(callback, granted, denied, doNotAskAgain);
        }
    }
}
