/*
 * Shows the about screen. initViews sets a fixed title, adds a right-hand back-icon button that
 * finishes the activity, and writes a fixed version label into the bound version view from the
 * about_ui layout.
 */
package reader.qldjiht.one.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;
import reader.qldjiht.one.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们");
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(view -> onBackClicked(view));
        version.setText("V1.6");
    }

    private void onBackClicked(View view) {
        finish();
    }

}
