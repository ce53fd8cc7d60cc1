/*
 * Shows saved books from the LitePal database in a three-column grid, and puts an ad in front of
 * both opening a book and using the input view. A tap only records the choice in selectedBook or
 * clickedView and calls showAd. onAdDismissed then opens InputActivity if a view was clicked, or
 * otherwise opens the book's path through TbsInitializer, and clears both fields. A long press
 * deletes a row after confirmation, and an AddBookSuccessEvent whose flag is true reloads the
 * list.
 */
package reader.qldjiht.one.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import reader.qldjiht.one.R;
import reader.qldjiht.one.activty.InputActivity;
import reader.app.one.ad.AdFragment;
import reader.qldjiht.one.adapter.BookAdapter;
import reader.qldjiht.one.decoration.GridSpacingItemDecoration;
import reader.qldjiht.one.entity.AddBookSuccessEvent;
import reader.qldjiht.one.entity.BookModel;
import reader.qldjiht.one.utils.TbsInitializer;

public class HomeFrament extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    private BookAdapter bookAdapter;
    /**
     * Set by onClick, and when non-null at ad dismissal it takes priority over selectedBook.
     */
    private View clickedView;
    /**
     * Set by a grid tap and acted on only if clickedView is null when the ad closes.
     */
    private BookModel selectedBook;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("首页");
        initRecycler();
    }

    private void initRecycler() {
        bookAdapter = new BookAdapter(null);
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Spacing is converted from dp to pixels for the current display, and the span count 3
        // must match the GridLayoutManager above.
        list.addItemDecoration(new GridSpacingItemDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 24), QMUIDisplayHelper.dp2px(getContext(), 27)));
        list.setAdapter(bookAdapter);
        //item点击
        bookAdapter.setOnItemClickListener(this::onItemClick);

        //item长按删除
        bookAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
                builder.setTitle("提示:");
                builder.setMessage("确定要删除吗？");
                builder.addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialogInterface, int i) {
                        //删除数据库并刷新
                        LitePal.delete(BookModel.class, bookAdapter.getItem(position).getId());
                        // Re-queries the whole table instead of removing one adapter item, so the
                        // list and the database stay in step.
                        loadBooks();
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                        dialogInterface.dismiss();
                    }
                });

                builder.show();
                return true;
            }
        });
        loadBooks();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        selectedBook = bookAdapter.getItem(position);
        showAd();
    }

    private void loadBooks() {
        // Lists the highest ids first. An empty table gives an empty list, and the empty layout
        // below is shown instead.
        List<BookModel> bookModels = LitePal.order("id desc").find(BookModel.class);
        bookAdapter.setList(bookModels);
        bookAdapter.setEmptyView(R.layout.empty);
    }

    @Override
    protected void onAdDismissed() {
        // Posting to the top bar's queue runs the navigation on the main thread after the ad
        // callback has returned.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // The button click wins: if both a view and a book were recorded, only
                // InputActivity opens.
                if (clickedView != null) {
                    startActivity(new Intent(HomeFrament.this.getContext(), InputActivity.class));
                } else {
                    if (selectedBook != null) {
                        TbsInitializer.openDocument(HomeFrament.this.getContext(), selectedBook.getPath());
                    }
                }
                // Cleared after every dismissal so a later ad does not replay an earlier action.
                clickedView = null;
                selectedBook = null;
            }
        });
    }

    @OnClick()
    public void onClick(View view) {
        // Recorded before showAd so that onAdDismissed opens InputActivity. The binding class
        // attaches this handler to R.id.input.
        clickedView = view;
        showAd();
    }

    /**
     * Main-thread delivery lets loadBooks update the adapter directly, and events with a false
     * flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(AddBookSuccessEvent event) {
        if (event == null) return;
        if (event.isSuccess()) {
            loadBooks();
        }
    }


}
