/*
 * Base for the app's QMUI fragments: onCreateView inflates getLayoutId, binds ButterKnife views
 * and calls initViews, then onViewCreated calls initData once per fragment instance. It also
 * offers 1000 ms fail and info tips, routes request code 1025 to onPermissionSettingsReturn, and
 * on destroy unregisters EventBus and cancels its dialogs.
 */
package reader.qldjiht.one.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends QMUIFragment {

    /**
     * Taken from getActivity on every onCreateView, so it is null until the first view is created.
     */
    protected FragmentActivity activity;

    @Override
    protected View onCreateView() {
        activity = getActivity();

        // Inflated with a null parent, so layout_ attributes on the layout's root are not resolved
        // against a container here.
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);

        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    /**
     * Stays true until the first onViewCreated, so a view rebuilt for the same instance runs
     * initViews again but skips initData.
     */
    private boolean firstLoad = true;

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        if (firstLoad) {
            initData();
            firstLoad = false;
        }
    }


    protected abstract int getLayoutId();

    protected void initViews() {
    }


    protected void initData() {
    }

    private QMUITipDialog tipDialog;

    private void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Uses the same 1000 ms auto-dismiss as showInfoTip; both share tipDialog, so an earlier timer
     * checks whichever tip was shown last.
     */
    protected void showFailTip(View targetView, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        targetView.postDelayed(this::dismissTipDialog, 1000);
    }

    protected void showInfoTip(View targetView, String msg) {
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO);
        builder.setTipWord(msg);
        tipDialog = builder.create();
        tipDialog.show();
        targetView.postDelayed(this::dismissTipDialog, 1000);
    }



    protected void onPermissionSettingsReturn() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    /**
     * As in BaseActivity, only request code 1025 reaches onPermissionSettingsReturn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 从系统权限设置页返回
            case 1025:
                onPermissionSettingsReturn();
                break;
        }
    }

    @Override
    public void onDestroy() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();

        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    private QMUITipDialog progressDialog;

}
