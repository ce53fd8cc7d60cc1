/*
 * Binds LauncherActivity's splash container field to the required FrameLayout under source. unbind
 * does nothing, so the reference stays set.
 */
package reader.qldjiht.one.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import reader.qldjiht.one.R;

public class LauncherActivity_ViewBinding implements Unbinder {

    public LauncherActivity_ViewBinding(LauncherActivity activity, View source) {
        activity.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
