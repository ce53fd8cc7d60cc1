// Stands in for XXPermissions' result callback (not served by any registry).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The permissions held; allGranted when every one asked is held. */
    void onGranted(List<String> granted, boolean allGranted);

    /** The permissions not held; doNotAskAgain when asking again would show no dialog. */
    void onDenied(List<String> denied, boolean doNotAskAgain);
}
