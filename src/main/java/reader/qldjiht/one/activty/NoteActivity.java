/*
 * Single-note editor. With intent extra type 0 it creates a DataModel stamped with the current
 * time. With type 1 it fills in the passed content and later updates the row with the passed id.
 * The "完成" button calls saveNote, which rejects blank text, writes through LitePal, posts
 * AddNoteEvent and closes the screen.
 */
package reader.qldjiht.one.activty;

import android.content.ContentValues;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import reader.qldjiht.one.R;
import reader.app.one.ad.BaseAdActivity;
import reader.qldjiht.one.entity.AddNoteEvent;
import reader.qldjiht.one.entity.DataModel;

public class NoteActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.content)
    EditText et_content;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    //0 代表新增,1代表修改
    private int noteType;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("写笔记");
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        noteType =getIntent().getIntExtra("type",0);
        // id defaults to 1 when the extra is absent and is used only in update mode.
        int id =getIntent().getIntExtra("id",1);
        String content =getIntent().getStringExtra("content");
        if (noteType==1){
            //修改笔记
            et_content.setText(content);
        }
        topbar.addRightTextButton("完成", R.id.topbar_right_btn).setOnClickListener(v -> {
            saveNote(id, v);
        });
        showBannerIfDue(bannerView, findViewById(R.id.bannerView2));
    }

    private void onBackClick(View it) {
        finish();
    }

    private void saveNote(int id, View v) {
        String content =et_content.getText().toString();
        // Whitespace-only text counts as empty and shows a failure tip. The untrimmed text is what
        // gets saved.
        if (!TextUtils.isEmpty(content.trim())){
            //保存内容
            if (noteType==0){
                // The pattern puts a line break between the day and the time, so the stored date
                // spans two lines. format receives a Long, which SimpleDateFormat accepts as a
                // Number of milliseconds.
                SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyy.MM.dd \n HH:mm:ss");
                String opTime =simpleDateFormat.format(System.currentTimeMillis());
                DataModel dataModel =new DataModel();
                dataModel.setDate(opTime);
                dataModel.setContent(content);
                dataModel.save();
            }else {
                ContentValues values = new ContentValues();
                values.put("content", content);
                // Only the content column is changed; the row's date stays as first saved.
                LitePal.update(DataModel.class, values, id);
            }
            EventBus.getDefault().post(new AddNoteEvent(true));
            finish();
        }else {
            showFailTip(topbar,"请输入内容！");
        }
    }
}
