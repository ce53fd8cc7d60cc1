/*
 * Lists saved DataModel notes, highest id first, in a single column, and puts an ad in front of
 * opening, copying or adding a note. An item tap, a copy-button tap or the add view records a
 * pending choice and calls showAd. onAdDismissed then acts on it: code 1 opens NoteActivity with
 * type 1 and the note's id and content, code 2 copies the content to the clipboard, and a clicked
 * view with no note opens NoteActivity with type 0. A long press deletes a note after
 * confirmation, and an AddNoteEvent whose flag is true reloads the list.
 */
package reader.qldjiht.one.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import reader.qldjiht.one.R;
import reader.qldjiht.one.activty.NoteActivity;
import reader.app.one.ad.AdFragment;
import reader.qldjiht.one.adapter.DataAdapter;
import reader.qldjiht.one.decoration.GridSpacingItemDecoration;
import reader.qldjiht.one.entity.AddNoteEvent;
import reader.qldjiht.one.entity.DataModel;

public class Tab2Frament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private DataAdapter noteAdapter;
    private View clickedView;
    private DataModel selectedNote;
    /**
     * -1 means nothing is pending, 1 means open the note and 2 means copy its content. It is reset
     * to -1 after each ad dismissal.
     */
    private int pendingAction = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("随笔感悟");
        initRecycler();
    }

    private void initRecycler() {
        noteAdapter = new DataAdapter(null);
        // A span count of 1 gives a single column, and the decoration's first argument must match
        // it.
        list.setLayoutManager(new GridLayoutManager(getContext(), 1));
        list.addItemDecoration(new GridSpacingItemDecoration(1, QMUIDisplayHelper.dp2px(getContext(), 14), QMUIDisplayHelper.dp2px(getContext(), 0)));
        list.setAdapter(noteAdapter);
        loadNotes();
        noteAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        noteAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
                builder.setTitle("提示信息：");
                builder.setMessage("确定要删除这条笔记吗？");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialogInterface, int i) {
                        // Deletes by the id of the item at this position when the user confirms,
                        // then reloads every row from the database.
                        LitePal.delete(DataModel.class, noteAdapter.getItem(position).getId());
                        loadNotes();
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
                return true;
            }
        });
        //按钮点击
        noteAdapter.addChildClickViewIds(R.id.copy);
        noteAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Selects copy, and the clipboard write waits until the ad closes.
                pendingAction = 2;
                selectedNote = noteAdapter.getItem(position);
                showAd();
            }
        });
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Selects open. The copy path shares selectedNote and pendingAction, so only the last tap
        // before the ad closes takes effect.
        pendingAction = 1;
        selectedNote = noteAdapter.getItem(position);
        showAd();
    }

    private void loadNotes() {
        List<DataModel> models = LitePal.order("id desc").find(DataModel.class);
        noteAdapter.setList(models);
        noteAdapter.setEmptyView(R.layout.empty);
    }

    @Override
    protected void onAdDismissed() {
        // Posted so that the activity start or clipboard write runs on the main thread after the
        // ad callback returns.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // A pending note action outranks the add view, because clickedView is checked only
                // when no note was chosen.
                if (selectedNote != null && pendingAction != -1) {
                    switch (pendingAction) {
                        case 1:
                            Intent intent = new Intent(getContext(), NoteActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("id", selectedNote.getId());
                            intent.putExtra("content", selectedNote.getContent());
                            startActivity(intent);
                            break;
                        case 2:
                            // Example: tapping copy on a note sets pendingAction to 2, and after
                            // the ad its content becomes the primary clip and a toast confirms it.
                            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", selectedNote.getContent());
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else if (clickedView != null) {
                    Intent intent = new Intent(getContext(), NoteActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
                // All three fields are cleared whichever branch ran, so the next dismissal starts
                // with nothing pending.
                selectedNote = null;
                clickedView = null;
                pendingAction = -1;
            }
        });
    }

    @OnClick()
    public void onClick(View view) {

        // Recorded for onAdDismissed. The binding class attaches this handler to R.id.add.
        clickedView = view;
        showAd();
    }

    /**
     * Main-thread delivery lets loadNotes update the adapter, and events with a false flag change
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(AddNoteEvent event) {
        if (event == null) return;
        if (event.isSuccess()) {
            loadNotes();
        }
    }
}
