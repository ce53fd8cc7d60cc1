/*
 * Requests runtime permissions through XXPermissions and, when the user refuses, either reports it
 * to the caller's PermissionCallback or offers a dialog that opens the permission settings page.
 * The dialog appears at most once per requestPermissions call, guarded by a flag kept in the
 * anonymous OnPermissionCallback.
 */
package reader.qldjiht.one.utils;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class PermissionUtils {
    /**
     * Only the permanent-denial path calls this; passing a null callback is allowed.
     */
    public interface PermissionCallback {
        void onDenied();
    }

    /**
     * 动态申请权限
     */
    public static void requestPermissions(Activity activity, PermissionCallback permissionCallback, String... permissions) {
        XXPermissions xxPermissions = XXPermissions.with(activity);
        xxPermissions.permission(permissions);
        xxPermissions.request(new OnPermissionCallback() {
            // Belongs to this one request, so each requestPermissions call starts with the dialog
            // allowed again.
            boolean isRequestedPermission = false;

            @Override
            public void onDenied(List<String> deniedList, boolean doNotAskAgain) {
                // A permanent denial goes to permissionCallback.onDenied, if one was given, with
                // no dialog; a plain denial shows the settings dialog instead and does not call
                // the callback.
                if (doNotAskAgain) {
                    if (permissionCallback != null) {
                        permissionCallback.onDenied();
                    }
                } else {
                    if (!isRequestedPermission) {
                        isRequestedPermission = true;
                        showGoToSettingsDialog(activity, deniedList);
                    }
                }

            }

            @Override
            public void onGranted(List<String> grantedList, boolean allGranted) {
                // Only when some were not granted; uses the same once-only flag as the denial path.
                if (!allGranted && !isRequestedPermission) {
                    isRequestedPermission = true;
                    showGoToSettingsDialog(activity, grantedList);
                }
            }
        });
    }

    /**
     * "否" just closes the dialog; "是" closes it and then passes the permission list to
     * XXPermissions.startPermissionActivity.
     */
    private static void showGoToSettingsDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.addAction("否", (dialogInterface, i) -> dialogInterface.dismiss());
        builder.addAction("是", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            XXPermissions.startPermissionActivity(activity, permissions);
        });
        builder.show();
    }
}
