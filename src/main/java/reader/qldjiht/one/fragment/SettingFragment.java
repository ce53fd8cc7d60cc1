/*
 * Settings screen whose top bar gets a title and whose four entries each start a different screen.
 * viewClick picks the screen by view id.
 */
package reader.qldjiht.one.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;
import reader.qldjiht.one.activty.AboutActivity;
import reader.qldjiht.one.activty.FeedbackActivity;
import reader.qldjiht.one.activty.PrivacyActivity;
import reader.qldjiht.one.base.BaseFragment;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("个人中心");
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy, R.id.about})
    public void viewClick(View view) {
        // An id not matched by a case does nothing, and the binding class attaches this handler
        // only to these four ids.
        switch (view.getId()) {
            case R.id.feedback://意见反馈
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            // policy and layoutPrivacy open the same PrivacyActivity and differ only in the
            // integer passed to start: 1 here and 0 below.
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.about://关于我们
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }
}
