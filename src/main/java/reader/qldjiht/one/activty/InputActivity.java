/*
 * Adds a book to the local library from a chosen cover image, a text file and a title, saved
 * together as a BookModel. The cover comes through an activity-result launcher registered in
 * initViews. The file comes from CheckFileActivity with request code 100, handled in
 * onActivityResult. The title comes from a QMUI edit-text dialog. Each of these sets one of
 * coverPath, bookPath or bookTitle. saveBook requires the title and the path but not the cover,
 * then posts AddBookSuccessEvent on EventBus and closes the screen.
 */
package reader.qldjiht.one.activty;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quexin.pickmedialib.PickerMediaContract;
import com.quexin.pickmedialib.PickerMediaParameter;
import com.quexin.pickmedialib.PickerMediaResult;

import org.greenrobot.eventbus.EventBus;

import reader.qldjiht.one.R;
import reader.app.one.ad.BaseAdActivity;
import reader.qldjiht.one.entity.AddBookSuccessEvent;
import reader.qldjiht.one.entity.BookModel;
import reader.qldjiht.one.utils.PermissionUtils;

public class InputActivity extends BaseAdActivity {

    @BindView(R.id.iv_fenmian)
    ImageView iv_fenmian;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.btn_book)
    Button btn_book;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Path of the picked cover image. It can stay null, and the book is then saved with a null
     * image.
     */
    private String coverPath;
    private String bookPath;
    private String bookTitle;

    public InputActivity() {
        bookPath = null;
        bookTitle = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("添加书籍");
        topbar.addLeftBackImageButton().setOnClickListener(this::onCancelClick);
        showBannerIfDue(bannerView, findViewById(R.id.bannerView2));
        // registerForActivityResult must be called before the activity is started, so the launcher
        // is created during setup; later iv_fenmian clicks only call launch on it.
        pickMediaLauncher = registerForActivityResult(
                new PickerMediaContract(),
                this::onCoverPicked
        );
    }

    private void onCancelClick(View it) {

        finish();
    }

    private ActivityResultLauncher<PickerMediaParameter> pickMediaLauncher;

    /**
     * Only acts when result.isPicked() is true. It takes the first picked item as the cover and loads it
     * into iv_fenmian with Glide; any further items are ignored.
     */
    private void onCoverPicked(PickerMediaResult result) {
        if (result.isPicked()) {
            this.coverPath = result.getItems().get(0).getPath();
            Glide.with(this.baseActivity).load(this.coverPath).into(iv_fenmian);
        }

    }

    /**
     * One click handler serves the four views wired in InputActivity_ViewBinding and chooses its
     * action by view id.
     */
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_book:
                // CheckFileActivity is opened from the callback's onDenied with title, kind "txt"
                // and type 3. The chosen path comes back through onActivityResult under request
                // code 100.
                PermissionUtils.requestPermissions(baseActivity, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        Intent intent = new Intent(baseActivity, CheckFileActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "文本");
                        bundle.putString("kind", "txt");
                        bundle.putInt("type", 3);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");

                break;
            case R.id.iv_fenmian:
                PermissionUtils.requestPermissions(baseActivity, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onDenied() {
                        // The picker is limited to one picture, so the first item that
                        // onCoverPicked reads is the only one.
                        PickerMediaParameter parameter = new PickerMediaParameter();
                        parameter.picture();
                        parameter.max(1);
                        pickMediaLauncher.launch(parameter);
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");
                break;
            case R.id.save:
                //保存书籍
                saveBook();
                break;
            case R.id.tv_name:
                showTitleDialog();
                break;
        }
    }

    /**
     * The title is checked before the path, so with both missing only the title toast appears.
     * coverPath is never checked.
     */
    private void saveBook() {
        if (TextUtils.isEmpty(bookTitle)) {
            Toast.makeText(baseActivity, "请输入书名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(bookPath)) {
            Toast.makeText(baseActivity, "请添加书籍", Toast.LENGTH_SHORT).show();
            return;
        }
        //保存书籍
        BookModel bookModel = new BookModel();
        bookModel.setTitle(bookTitle);
        bookModel.setImg(coverPath);
        bookModel.setPath(bookPath);
        bookModel.save();
        // The save is announced on the default EventBus before the activity finishes.
        EventBus.getDefault().post(new AddBookSuccessEvent(true));
        Toast.makeText(baseActivity, "添加" + bookTitle + "成功", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with RESULT_OK is handled. The path is read from the "path" extra of
        // data.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            bookPath = data.getStringExtra("path");
            String name;
            // Shows just the file name: for "/sdcard/books/a.txt" the text after the last slash is
            // "a.txt". A path without a slash is shown whole.
            if (bookPath.contains("/")) {
                name = bookPath.substring(bookPath.lastIndexOf("/") + 1);
            } else {
                name = bookPath;
            }
            btn_book.setText(name);
        }
    }

    /**
     * Opens a text-input dialog for the title. Confirming with empty text keeps the dialog open
     * and shows a toast. Non-empty text sets bookTitle and tv_name, then closes the dialog.
     */
    private void showTitleDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(baseActivity);
        builder.setTitle("提示:");
        builder.setPlaceholder("在此输入您的书名");
        builder.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The edit text is read when the confirm button is pressed, so it holds what the
                // user typed, not the dialog's initial state.
                CharSequence text = builder.getEditText().getText();
                if (text != null && text.length() > 0) {
                    bookTitle = text.toString();
                    tv_name.setText(bookTitle);
                    dialog.dismiss();
                } else {
                    Toast.makeText(baseActivity, "请填入书名", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }

}
