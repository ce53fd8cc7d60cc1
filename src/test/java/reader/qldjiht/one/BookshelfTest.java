/*
 * Drives the bookshelf on MainActivity's first tab under Robolectric: adding a book through
 * InputActivity and CheckFileActivity, opening and deleting rows, the save checks, the file-scan
 * filter and the all-files-access prompt. Every test starts from the @Before state, where ads are
 * blocked, a primary external dir exists and the manage-external-storage app-op is ignored. Test
 * files are written under external storage by file(), and shelf, rows and row read the lists.
 * openInput supplies the InputActivity that titleDialog and chooseBook act on. Results from child
 * activities are handed back with receiveResult.
 */
package reader.qldjiht.one;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import reader.app.one.ad.AdConfig;
import reader.qldjiht.one.activty.CheckFileActivity;
import reader.qldjiht.one.activty.InputActivity;
import reader.qldjiht.one.entity.BookModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookshelfTest extends AppTestSupport {

    @Before
    public void storageWithoutAllFilesAccess() {
        // Set before any activity is built, so every activity in these tests starts with ads
        // blocked.
        AdConfig.adsBlocked = true;
        // Environment.isExternalStorageManager() reads the first external dir; Robolectric has none.
        ShadowEnvironment.addExternalDir("primary");
        // MODE_IGNORED means all-files access is not held;
        // allFilesAccessHeldShowsNoNotGrantedDialog overrides it with MODE_ALLOWED.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
    }

    /**
     * Sets the manage-external-storage app-op for this app's own uid and package through the
     * AppOpsManager shadow; mode is one of the AppOpsManager MODE_ constants.
     */
    private static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /**
     * path is relative to external storage, and missing parent dirs are made; one character is
     * written so the file is not empty, and an existing file is overwritten. The returned file
     * lets tests compare its path with what gets saved.
     */
    private static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "书".getBytes());
        return file;
    }

    private static View shelf(MainActivity main) {
        return tab(main, 0).findViewById(R.id.list);
    }

    /** The rows' texts, once laid out. */
    private static List<String> rows(View list) {
        // Lets 100 ms pass first so the list's loads and layout have run before its texts are
        // read.
        idleFor(100);
        return texts(list);
    }

    /**
     * Only direct children of list count, so a nested view is never returned on its own; the first
     * child whose texts include text wins, and no match fails the test.
     */
    private static View row(View list, String text) {
        for (View view : views(list)) {
            if (view.getParent() == list && texts(view).contains(text)) {
                return view;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private static InputActivity openInput(MainActivity main) {
        tap(shelf(main).getRootView(), "添加书籍");
        return startNext(InputActivity.class);
    }

    /**
     * Clicking tv_name opens the title dialog, every EditText in it gets title, and then 确定 is
     * tapped; the dialog is returned so a test can check that it stayed open.
     */
    private static Dialog titleDialog(InputActivity input, String title) {
        input.findViewById(R.id.tv_name).performClick();
        idleFor(0);
        Dialog dialog = latestDialog();
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof EditText) {
                ((EditText) view).setText(title);
            }
        }
        tap(dialog, "确定");
        return dialog;
    }

    /**
     * The caller passes this same intent to receiveResult, so the result is matched to the request
     * that InputActivity made.
     */
    private static Intent chooseBook(InputActivity input) {
        tap(input.findViewById(R.id.btn_book), "选择书籍");
        Intent choose = shadowOf(input).getNextStartedActivityForResult().intent;
        assertEquals(CheckFileActivity.class.getName(), choose.getComponent().getClassName());
        return choose;
    }

    @Test
    public void addABookFromTheEmptyShelf() throws Exception {
        File book = file("books/novel.txt");
        File cover = file("cover.png");
        // Writing a 4x4 PNG over cover.png makes it a decodable image, so the picked cover can
        // load into iv_fenmian.
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View shelf = shelf(main);
        // An empty shelf shows one row holding the empty-state text.
        assertEquals(Collections.singletonList("暂无数据"), rows(shelf));

        InputActivity input = openInput(main);
        View page = input.getWindow().getDecorView();
        titleDialog(input, "小说");
        assertTrue(texts(page).contains("小说"));

        ImageView coverView = input.findViewById(R.id.iv_fenmian);
        coverView.performClick();
        IntentForResult pick = shadowOf(input).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // -1 is Activity.RESULT_OK; the result's data is a file Uri pointing at the cover.
        shadowOf(input).receiveResult(pick.intent, -1, new Intent().setData(Uri.fromFile(cover)));
        // The cover loads asynchronously, so the test polls until the ImageView has a drawable.
        waitFor("the cover", () -> coverView.getDrawable() != null);

        Intent choose = chooseBook(input);
        // Built from the chosen intent so that CheckFileActivity sees the extras InputActivity
        // sent.
        CheckFileActivity files = Robolectric.buildActivity(CheckFileActivity.class, choose).setup().get();
        View list = files.findViewById(R.id.list);
        waitFor("the files", () -> rows(list).contains("novel.txt"));
        row(list, "novel.txt").performClick();
        idleFor(0);
        assertTrue(files.isFinishing());
        // Tapping a row finished CheckFileActivity with a result, whose code and intent are copied
        // back to InputActivity here.
        shadowOf(input).receiveResult(choose, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        assertTrue(texts(page).contains("novel.txt"));

        tap(page, "保存");
        assertEquals("添加小说成功", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isFinishing());
        // The saved row keeps the book's absolute path and the cover's file Uri as a string.
        BookModel saved = LitePal.order("id").find(BookModel.class).get(0);
        assertEquals(book.getPath(), saved.getPath());
        assertEquals(Uri.fromFile(cover).toString(), saved.getImg());
        // The shelf updates on the same MainActivity, without rebuilding it.
        assertEquals(Collections.singletonList("小说"), rows(shelf));
    }

    @Test
    public void shelfShowsNewestFirstOpensATappedBookAndDeletesOnlyOnConfirm() throws Exception {
        // Saved in the order 一, 二, 三, so the shelf's order 三, 二, 一 shows the newest first.
        for (String title : Arrays.asList("一", "二", "三")) {
            new BookModel().setTitle(title).setPath(file(title + ".txt").getPath()).save();
        }
        View shelf = shelf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(Arrays.asList("三", "二", "一"), rows(shelf));

        row(shelf, "一").performClick();
        idleFor(0);
        // No X5 core here: TBS's openFileReader shows its QQ browser offer and starts nothing.
        assertTrue(texts(latestDialog()).contains("QQ浏览器"));
        // A null here means the tap started no activity.
        assertNull(nextStarted());

        row(shelf, "二").performLongClick();
        Dialog ask = latestDialog();
        assertTrue(texts(ask).contains("确定要删除吗？"));
        // Cancelling the confirm leaves all three rows in place.
        tap(ask, "取消");
        assertEquals(Arrays.asList("三", "二", "一"), rows(shelf));

        row(shelf, "二").performLongClick();
        tap(latestDialog(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The shelf reloads from the database.
        assertEquals(Arrays.asList("三", "一"), rows(shelf));
    }

    @Test
    public void saveNeedsATitleThenABook() {
        InputActivity input = openInput(Robolectric.buildActivity(MainActivity.class).setup().get());
        View page = input.getWindow().getDecorView();
        // With no title, save fails on the title before the book is checked.
        tap(page, "保存");
        assertEquals("请输入书名", ShadowToast.getTextOfLatestToast());

        // An empty title is refused inside the dialog, which stays open and shows its own toast.
        Dialog dialog = titleDialog(input, "");
        assertEquals("请填入书名", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        tap(dialog, "取消");

        titleDialog(input, "诗集");
        // The picker backed out: the book stays unset.
        shadowOf(input).receiveResult(chooseBook(input), 0, null);
        // With a title but no book, save shows the book prompt and InputActivity stays open.
        tap(page, "保存");
        assertEquals("请添加书籍", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
    }

    @Test
    public void pickListsFilesEndingInDotKindOrEveryFileForAll() throws Exception {
        // Only a.txt and deep/er/b.txt end in lowercase .txt: c.TXT differs in case, d.txt.bak
        // only has .txt inside its name, and ftxt has no dot. The 文本 scan must drop those three
        // while still searching subdirectories.
        for (String name : Arrays.asList("a.txt", "deep/er/b.txt", "c.TXT", "d.txt.bak", "ftxt")) {
            file(name);
        }
        InputActivity input = openInput(Robolectric.buildActivity(MainActivity.class).setup().get());
        CheckFileActivity files = Robolectric.buildActivity(CheckFileActivity.class, chooseBook(input)).setup().get();
        // Taken right after setup, while the scan still runs, so waitFor can watch this dialog
        // close.
        Dialog loading = latestDialog();
        assertEquals("文本", title(files));
        View list = files.findViewById(R.id.list);
        waitFor("the scan", () -> !loading.isShowing());
        List<String> shown = rows(list);
        Collections.sort(shown);
        assertEquals(Arrays.asList("a.txt", "b.txt"), shown);
        ImageView icon = row(list, "b.txt").findViewById(R.id.img);
        // Text files get the cell_txt icon.
        assertEquals(R.mipmap.cell_txt, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The all-files mode is reached by building the intent directly, with the extras title,
        // kind and type.
        Intent all = new Intent(input, CheckFileActivity.class)
                .putExtra("title", "全部").putExtra("kind", "all").putExtra("type", 5);
        View allList = Robolectric.buildActivity(CheckFileActivity.class, all).setup().get()
                .findViewById(R.id.list);
        waitFor("the scan of all files", () -> !latestDialog().isShowing());
        shown = rows(allList);
        Collections.sort(shown);
        // Every file is listed here, whatever its extension or case.
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.TXT", "d.txt.bak", "ftxt"), shown);
    }

    @Test
    public void allFilesAccessHeldShowsNoNotGrantedDialog() {
        // Overrides the @Before mode so that access counts as held.
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        InputActivity input = openInput(Robolectric.buildActivity(MainActivity.class).setup().get());
        tap(input.findViewById(R.id.btn_book), "选择书籍");
        input.findViewById(R.id.iv_fenmian).performClick();
        idleFor(0);
        Dialog dialog = latestDialog();
        // Either no dialog was shown, or the one shown is not the not-granted prompt; in both
        // cases no activity was started.
        assertTrue(dialog == null
                || !texts(dialog).contains("未授予相关权限，功能无法正常使用，是否去授权？"));
        assertNull(nextStarted());
    }
}
