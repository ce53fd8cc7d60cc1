/*
 * Shows a dialog that can't be cancelled, with two clickable spans that open PrivacyActivity, and
 * reports the choice through PolicyCallback. The only state is the boolean "agreed" in the private
 * "policy" preferences. Agreeing stores it before onAgree runs. Refusing leaves it unset, so the
 * next call shows the dialog again.
 */
package reader.qldjiht.one.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import reader.qldjiht.one.activty.PrivacyActivity;

/**
 * First-run agreement dialog. Once the user agrees, the choice is kept in SharedPreferences and
 * the dialog is not shown again.
 */
public class PolicyDialog {

    public interface PolicyCallback {
        void onAgree();

        void onRefuse();
    }

    /**
     * @return true if the dialog was shown, false if the user has already agreed
     */
    public static boolean showIfNeeded(final Activity activity, final PolicyCallback callback) {
        final SharedPreferences sp = activity.getSharedPreferences("policy", Context.MODE_PRIVATE);
        if (sp.getBoolean("agreed", false)) {
            return false;
        }
        SpannableString message = new SpannableString("欢迎使用本应用！在使用前，请您仔细阅读《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意以上条款。");
        setLink(message, "《用户协议》", activity, 1);
        setLink(message, "《隐私政策》", activity, 0);
        TextView textView = new TextView(activity);
        int padding = QMUIDisplayHelper.dp2px(activity, 20);
        textView.setPadding(padding, padding, padding, 0);
        textView.setText(message);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setView(textView)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is stored before onAgree runs, so a showIfNeeded call made inside
                    // the callback already returns false.
                    sp.edit().putBoolean("agreed", true).apply();
                    dialog.dismiss();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    dialog.dismiss();
                    callback.onRefuse();
                })
                .show();
        return true;
    }

    // Makes name clickable: it opens PrivacyActivity with the given type (0 policy, 1 agreement).
    private static void setLink(SpannableString text, String name, final Activity activity, final int type) {
        // indexOf finds only the first occurrence. A name that is absent gives -1, and setSpan
        // then throws IndexOutOfBoundsException.
        int start = text.toString().indexOf(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
