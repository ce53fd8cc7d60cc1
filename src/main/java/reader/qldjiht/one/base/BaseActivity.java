/*
 * Common base for the app's QMUI activities: subclasses supply a layout id and initViews, may hook
 * beforeInit and onPermissionSettingsReturn, and get loading and fail-tip dialogs that the base
 * keeps in two fields so onDestroy can cancel them. The slide-in animation on create pairs with a
 * back transition on finish.
 */
package reader.qldjiht.one.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.greenrobot.eventbus.EventBus;

import reader.qldjiht.one.R;

/**
 * Base activity: onCreate sets the status bar mode, entry animation, layout, view binding and initViews
 * in that order; onDestroy unregisters EventBus and cancels dialogs.
 */
public abstract class BaseActivity extends QMUIActivity {

    /**
     * Both fields are set to this in onCreate before beforeInit runs, so subclasses can use them
     * from beforeInit onward but not before onCreate.
     */
    protected Context context;
    protected BaseActivity baseActivity;

    protected abstract int getLayoutId();

    /**
     * Dismisses whichever loading dialog showLoadingDialog last created; calling it before any
     * loading dialog exists does nothing.
     */
    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected abstract void initViews();

    /**
     * Runs after the entry animation is set but before setContentView, so it is the hook for work
     * that has to happen before the layout is inflated.
     */
    protected void beforeInit() {

    }

    /**
     * Chooses which QMUIStatusBarHelper call onCreate makes; true unless a subclass overrides it.
     */
    protected boolean useTranslucentStatusBar() {
        return true;
    }

    private QMUITipDialog loadingDialog;

    private QMUITipDialog tipDialog;

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * The tip is dismissed 1000 ms later by a runnable posted on targetView; a second call
     * replaces tipDialog, and the pending timer then acts on the newer dialog.
     */
    protected void showFailTip(View targetView, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        targetView.postDelayed(this::dismissTipDialog, 1000);
    }

    /**
     * Each call builds a new dialog and overwrites loadingDialog, so dismissLoadingDialog and
     * onDestroy reach only the latest one.
     */
    protected void showLoadingDialog(String msg) {
        loadingDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
        builder.setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    protected void onPermissionSettingsReturn() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        //返回退出效果
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 triggers onPermissionSettingsReturn, which subclasses override;
        // every other code gets just the superclass handling.
        switch (requestCode) {
            // 从系统权限设置页返回
            case 1025:
                onPermissionSettingsReturn();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useTranslucentStatusBar()) {
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        context = this;
        baseActivity = this;
        //滑动入场，滑动退场
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        beforeInit();
        setContentView(getLayoutId());

        // Binding has to follow setContentView so ButterKnife can find the inflated views, and
        // precede initViews so the bound fields are ready there.
        ButterKnife.bind(this);

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregisters only when registered, so subclasses that never register with EventBus pass
        // through; this runs before super.onDestroy.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onDestroy();
        // Both dialogs are cancelled and their references cleared so none stays attached to the
        // destroyed activity's window.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

}
