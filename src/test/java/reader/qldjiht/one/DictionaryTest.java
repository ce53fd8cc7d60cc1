/*
 * Checks the dictionary tab on MainActivity's page 2, the ArticleDetailActivity and
 * DictionaryActivity it opens, and how DictionaryDao uses its database copy. Tapping a list row
 * opens that word's article, whose HTML is read from the WebView shadow's last loadDataWithBaseURL
 * call. 查询 sends the typed word to DictionaryActivity, which fills two texts. The data comes from
 * an asset database that is copied into the app's database directory on first use, and later loads
 * read that copy, so edits to the copy show up in later queries.
 */
package reader.qldjiht.one;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;

import reader.app.one.ad.AdConfig;
import reader.qldjiht.one.activty.ArticleDetailActivity;
import reader.qldjiht.one.activty.DictionaryActivity;
import reader.qldjiht.one.utils.DictionaryDao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DictionaryTest extends AppTestSupport {

    /** Opens MainActivity on its dictionary tab and gives the tab's view. */
    private View dictionaryTab() {
        AdConfig.adsBlocked = true;
        return tab(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
    }

    /**
     * Polls until the WebView has had a loadDataWithBaseURL call and returns that HTML; a load by
     * plain URL would never end the wait.
     */
    private static String loadedHtml(ArticleDetailActivity article) {
        WebView webView = article.findViewById(R.id.webView);
        waitFor("the article", () -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /** Types the word on the tab, taps 查询 and gives the two texts of the opened DictionaryActivity. */
    private String[] search(View tab, String word) {
        ((EditText) tab.findViewById(R.id.et_word)).setText(word);
        tap(tab, "查询");
        DictionaryActivity dictionary = startNext(DictionaryActivity.class);
        // DictionaryActivity titles itself with the searched word.
        assertEquals(word, title(dictionary));
        TextView first = dictionary.findViewById(R.id.dictionary1);
        // The lookup fills dictionary1 later, so the test waits until it has text; the array holds
        // dictionary1 and then dictionary2.
        waitFor("the lookup", () -> first.length() > 0);
        return new String[]{first.getText().toString(),
                ((TextView) dictionary.findViewById(R.id.dictionary2)).getText().toString()};
    }

    @Test
    public void listOpensArticleAndSearchOpensCharacter() {
        View tab = dictionaryTab();
        RecyclerView list = tab.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("rén", "人", "象形字，像一个侧身站立的人。"),
                texts(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        idleFor(0);
        ArticleDetailActivity article = startNext(ArticleDetailActivity.class);
        assertEquals("人", title(article));
        assertTrue(loadedHtml(article).contains("甲骨文像一个侧身站立、垂臂的人"));
        // The loading dialog has closed once the article HTML is set.
        assertFalse(latestDialog().isShowing());

        // dictionary2 lists pinyin, stroke count, traditional form and radical, then a blank line,
        // then the meaning.
        assertArrayEquals(new String[]{"人", "拼音：rén\n笔画：2\n繁体：人\n部首：人\n\n能制造和使用工具进行劳动的高等动物。"},
                search(tab, "人"));
    }

    @Test
    public void articleCleanUp() {
        AdConfig.adsBlocked = true;
        // Opens the article for the first word of loadWords, passed as the model extra.
        Intent intent = new Intent(App.getContext(), ArticleDetailActivity.class)
                .putExtra("model", DictionaryDao.loadWords().get(0));
        Document html = Jsoup.parse(loadedHtml(
                Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get()));
        // The HTML is cleaned before loading: one image with no inline style, width 100% and
        // height auto, and a data GIF source; the 更多字源 link has no href; the reply-read block and
        // its prompt are gone; and one single-content element remains.
        assertEquals(1, html.getElementsByTag("img").size());
        assertFalse(html.selectFirst("img").hasAttr("style"));
        assertEquals("100%", html.selectFirst("img").attr("width"));
        assertEquals("auto", html.selectFirst("img").attr("height"));
        assertTrue(html.selectFirst("img").attr("src").startsWith("data:image/gif"));
        assertEquals("更多字源", html.selectFirst("a").text());
        assertFalse(html.selectFirst("a").hasAttr("href"));
        assertTrue(html.getElementsByClass("reply-read").isEmpty());
        assertFalse(html.text().contains("评论后可阅读全文"));
        assertEquals(1, html.getElementsByClass("single-content").size());
    }

    @Test
    public void searchRadicalLineNotFoundAndEmpty() {
        View tab = dictionaryTab();
        // 马 has no radical line, so the blank line and the meaning follow 繁体 directly.
        assertArrayEquals(new String[]{"马", "拼音：mǎ\n笔画：3\n繁体：馬\n\n一种家畜，善跑，可供骑乘和拉车。"},
                search(tab, "马"));
        // A word missing from the data gives the not-found text and an empty second text.
        assertArrayEquals(new String[]{"查询不到相关内容", ""}, search(tab, "天"));

        ((EditText) tab.findViewById(R.id.et_word)).setText("");
        // Kept so the check below can prove that the empty input opened a new dialog.
        Dialog before = latestDialog();
        tap(tab, "查询");
        Dialog tip = latestDialog();
        assertTrue(tip != before && tip.isShowing());
        assertTrue(texts(tip).contains("请输入要查询的汉字"));
        assertNull(nextStarted());
        // The tip closes by itself within 1000 ms.
        idleFor(1000);
        assertFalse(tip.isShowing());
    }

    @Test
    public void firstUseCopiesTheAssetAndLaterUsesOpenTheCopy() {
        File copy = new File(App.getContext().getDatabasePath(), "dictionary.db");
        // The copy does not exist until the first loadWords call creates it.
        assertFalse(copy.exists());
        assertEquals(4, DictionaryDao.loadWords().size());
        assertTrue(copy.exists());

        // Rows for 山 are removed from both tables of the copy; the later loads see three words and
        // no result for 山, which shows they read the copy rather than copying the asset again.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.delete("datamodel", "title = ?", new String[]{"山"});
        db.delete("dictionarydb", "word = ?", new String[]{"山"});
        db.close();
        assertEquals(3, DictionaryDao.loadWords().size());
        assertTrue(DictionaryDao.queryWord("山").isEmpty());
    }
}
