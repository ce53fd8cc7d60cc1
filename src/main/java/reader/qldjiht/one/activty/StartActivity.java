/*
 * Entry screen that waits on policy consent: PolicyDialog.showIfNeeded decides whether to ask.
 * Agreeing opens LauncherActivity, and refusing only finishes this screen.
 */
package reader.qldjiht.one.activty;

import android.content.Intent;

import reader.qldjiht.one.R;
import reader.qldjiht.one.base.BaseActivity;
import reader.qldjiht.one.view.PolicyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        boolean needShowDialog = PolicyDialog.showIfNeeded(this, new PolicyDialog.PolicyCallback() {
            @Override
            public void onAgree() {
                startActivity(new Intent(baseActivity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });

        // When showIfNeeded returns false, the launcher opens right away instead of waiting for a
        // callback.
        if (!needShowDialog) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }

    }
}
