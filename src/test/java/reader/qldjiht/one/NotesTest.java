/*
 * Exercises the notes tab (MainActivity page 1) and NoteActivity: writing, copying, editing and
 * deleting DataModel rows, and the ad gate that holds back a tap's action. notesTab() stores the
 * built MainActivity in main, which the clipboard check then uses. rows() and row() read the
 * RecyclerView's laid-out children, stored() and contents() read the database newest id first, and
 * date() reads DataModel's private date field. Each change made through the UI is checked both on
 * screen and in LitePal.
 */
package reader.qldjiht.one;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import reader.app.one.ad.AdCloseEvent;
import reader.app.one.ad.AdConfig;
import reader.app.one.ad.BaseAdActivity;
import reader.qldjiht.one.activty.NoteActivity;
import reader.qldjiht.one.entity.DataModel;
import reader.qldjiht.one.fragment.Tab2Frament;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class NotesTest extends AppTestSupport {

    private MainActivity main;

    @Test
    public void addCopyAndDeleteNotesOnTheSecondTab() throws Exception {
        AdConfig.adsBlocked = true;
        View tab = notesTab();
        assertEquals(asList("暂无数据"), rows(tab));
        for (String text : new String[]{"第一篇", "第二篇"}) {
            tap(tab, "写笔记");
            NoteActivity note = startNext(NoteActivity.class);
            // Adding opens NoteActivity with type 0 and the title 写笔记.
            assertEquals(0, note.getIntent().getIntExtra("type", -1));
            assertEquals("写笔记", title(note));
            done(note, text);
            assertTrue(note.isFinishing());
        }
        // The newest note is on top, both on screen and in stored().
        assertEquals(asList("第二篇", "第一篇"), rows(tab));
        assertEquals(asList("第二篇", "第一篇"), contents());
        // Dates are stored as year.month.day, then space, newline, space, then
        // hours:minutes:seconds, e.g. 2020.01.02 \n 09:00:00.
        assertTrue(date(stored().get(0)).matches("\\d{4}\\.\\d\\d\\.\\d\\d \n \\d\\d:\\d\\d:\\d\\d"));

        // Row 1 is the older note 第一篇, so its copy button puts that text on the clipboard.
        tap(row(tab, 1), "复制");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一篇", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        row(tab, 0).performLongClick();
        Dialog ask = latestDialog();
        assertTrue(texts(ask).contains("确定要删除这条笔记吗？"));
        // Cancelling keeps both notes in the database.
        tap(ask, "取消");
        assertEquals(2, stored().size());
        row(tab, 0).performLongClick();
        tap(latestDialog(), "删除");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("第一篇"), contents());
        assertEquals(asList("第一篇"), rows(tab));
    }

    @Test
    public void doneRefusesBlankTextAndAnEditKeepsItsRowAndDate() throws Exception {
        AdConfig.adsBlocked = true;
        // Saved in this order into an empty table, 旧一 gets id 1 and 旧二 gets id 2.
        new DataModel().setContent("旧一").setDate("2020.01.01 \n 08:00:00").save();
        new DataModel().setContent("旧二").setDate("2020.01.02 \n 09:00:00").save();
        View tab = notesTab();

        tap(tab, "写笔记");
        NoteActivity blank = startNext(NoteActivity.class);
        // Text holding only whitespace counts as blank: a dialog asks for content, and nothing is
        // saved.
        done(blank, " \n ");
        assertTrue(texts(latestDialog()).contains("请输入内容！"));
        assertFalse(blank.isFinishing());
        assertEquals(2, stored().size());

        // The newer note is row 2, so a lost id (NoteActivity falls back to 1) would edit the other.
        row(tab, 0).performClick();
        idleFor(0);
        NoteActivity edit = startNext(NoteActivity.class);
        // Tapping a row opens NoteActivity in edit mode, type 1, with the note's content loaded.
        assertEquals(1, edit.getIntent().getIntExtra("type", -1));
        EditText content = edit.findViewById(R.id.content);
        assertEquals("旧二", content.getText().toString());
        // Blank text is refused in edit mode too, and the stored notes stay as they were.
        done(edit, "  ");
        assertFalse(edit.isFinishing());
        assertEquals(asList("旧二", "旧一"), contents());

        // The edit rewrites row 2 in place, with the same id, the same date and the new content,
        // and adds no row.
        done(edit, "新二");
        assertTrue(edit.isFinishing());
        List<DataModel> notes = stored();
        assertEquals(2, notes.size());
        assertEquals(2, notes.get(0).getId());
        assertEquals("新二", notes.get(0).getContent());
        assertEquals("2020.01.02 \n 09:00:00", date(notes.get(0)));
        assertEquals("旧一", notes.get(1).getContent());
        assertEquals("2020.01.01 \n 08:00:00", date(notes.get(1)));
        assertEquals(asList("新二", "旧一"), rows(tab));
    }

    /** Mode 0 leaves the pending class name set, so a later AdCloseEvent reaches the tab again. */
    @Test
    public void thePendingActionRunsOnceAfterTheGate() throws Exception {
        // adMode 0 with a just-set lastAdTime; the copy below still runs at once.
        AdConfig.adMode = 0;
        BaseAdActivity.lastAdTime = System.currentTimeMillis();
        new DataModel().setContent("留言").setDate("2020.01.01 \n 08:00:00").save();
        View tab = notesTab();

        tap(row(tab, 0), "复制");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // An AdCloseEvent after the copy repeats nothing: no new toast and no started activity.
        closeAd();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(nextStarted());

        // The row tap starts NoteActivity in edit mode, with the note's id and content as extras.
        row(tab, 0).performClick();
        idleFor(0);
        Intent open = nextStarted();
        assertEquals(NoteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("type", -1));
        assertEquals(stored().get(0).getId(), open.getIntExtra("id", -1));
        assertEquals("留言", open.getStringExtra("content"));

        // 写笔记 starts NoteActivity with type 0 and no id extra.
        tap(tab, "写笔记");
        Intent add = nextStarted();
        assertEquals(NoteActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(0, add.getIntExtra("type", -1));
        assertFalse(add.hasExtra("id"));
        // A second AdCloseEvent after these taps starts nothing and shows no toast.
        closeAd();
        assertNull(nextStarted());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    /** MainActivity on its second tab; the view of its Tab2Frament. */
    private View notesTab() {
        // Kept in the field for the clipboard lookup in the first test.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return tab(main, 1);
    }

    /**
     * Takes the i-th laid-out child after 100 ms; index 0 is the top, newest note.
     */
    private static View row(View tab, int i) {
        idleFor(100);
        return ((RecyclerView) tab.findViewById(R.id.list)).getChildAt(i);
    }

    /** The first text of each row shown: a note's content, or the empty view's text. */
    private static List<String> rows(View tab) {
        idleFor(100);
        RecyclerView list = tab.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)).get(0));
        }
        return rows;
    }

    private static void done(NoteActivity note, String text) {
        ((EditText) note.findViewById(R.id.content)).setText(text);
        tap(note.getWindow().getDecorView(), "完成");
    }

    /**
     * Posts on the default EventBus, then idles so that any work posted by subscribers runs before
     * the test checks.
     */
    private static void closeAd() {
        EventBus.getDefault().post(new AdCloseEvent());
        idleFor(0);
    }

    private static List<DataModel> stored() {
        // Newest id first, the same order the tab shows.
        return LitePal.order("id desc").find(DataModel.class);
    }

    private static List<String> contents() {
        List<String> contents = new ArrayList<>();
        for (DataModel note : stored()) {
            contents.add(note.getContent());
        }
        return contents;
    }

    /** DataModel has no date getter; the stored date is read from its field. */
    private static String date(DataModel note) throws Exception {
        Field date = DataModel.class.getDeclaredField("date");
        date.setAccessible(true);
        return (String) date.get(note);
    }
}
