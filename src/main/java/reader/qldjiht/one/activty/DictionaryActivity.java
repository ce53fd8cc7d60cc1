/*
 * Looks up one dictionary entry for the "word" extra and renders it. initViews titles the top bar
 * with the word and queries DictionaryDao on a worker thread. Back on the UI thread, it either
 * binds the first result or writes a not-found message into the first text view. Views are fetched
 * through findViewCached, which memoises findViewById results in a map keyed by id.
 */
package reader.qldjiht.one.activty;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;
import java.util.List;

import reader.app.one.ad.BaseAdActivity;
import reader.qldjiht.one.R;
import reader.qldjiht.one.entity.DictionaryModel;
import reader.qldjiht.one.utils.DictionaryDao;

/**
 * 字典
 */
public final class DictionaryActivity extends BaseAdActivity {

    @Override
    protected void initViews() {
        final String word = getIntent().getStringExtra("word");
        ((QMUITopBarLayout)findViewCached(R.id.topbar)).setTitle(word);
        ((QMUITopBarLayout)findViewCached(R.id.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        (new Thread(new Runnable() {
            @Override
            public final void run() {
                // The query runs off the UI thread. The returned list must not be null, since
                // size() is called on it directly. Only the first match is shown: with three
                // results, index 0 is bound.
                final List list = DictionaryDao.queryWord(word);
                if (list.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            DictionaryActivity.bindModelTo(DictionaryActivity.this, (DictionaryModel) list.get(0));
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ((TextView)findViewCached(R.id.dictionary1)).setText("查询不到相关内容");
                        }
                    });
                }

            }
        })).start();

        // Requested straight away, whatever the query's outcome.
        showBannerIfDue((FrameLayout) findViewCached(R.id.bannerView), findViewById(R.id.bannerView2));
    }

    /**
     * A null model clears both text views. Otherwise dictionary1 gets the word, and dictionary2 is
     * rebuilt from scratch: setText resets it, then pinyin, strokes and traditional form follow on
     * separate lines, then the radical line when present, and finally a blank line and the
     * explanation.
     */
    private final void bindModel(DictionaryModel model) {
        if (model == null) {
            TextView textView = (TextView)findViewCached(R.id.dictionary1);
            textView.setText("");
            textView = (TextView)findViewCached(R.id.dictionary2);
            textView.setText("");
        } else {
            TextView textView = (TextView)findViewCached(R.id.dictionary1);
            textView.setText(model.getWord());
            textView = (TextView)findViewCached(R.id.dictionary2);
            textView.setText("拼音：");
            ((TextView)findViewCached(R.id.dictionary2)).append(model.getPinyin());
            ((TextView)findViewCached(R.id.dictionary2)).append("\n");
            ((TextView)findViewCached(R.id.dictionary2)).append("笔画：");
            ((TextView)findViewCached(R.id.dictionary2)).append(model.getStrokes());
            ((TextView)findViewCached(R.id.dictionary2)).append("\n");
            ((TextView)findViewCached(R.id.dictionary2)).append("繁体：");
            ((TextView)findViewCached(R.id.dictionary2)).append(model.getOldword());
            ((TextView)findViewCached(R.id.dictionary2)).append("\n");
            // An empty or null radical skips the whole 部首 line; with radicals "", the text goes
            // straight to the blank line before the explanation.
            if (!TextUtils.isEmpty(model.getRadicals())) {
                ((TextView)findViewCached(R.id.dictionary2)).append("部首：");
                ((TextView)findViewCached(R.id.dictionary2)).append(model.getRadicals());
                ((TextView)findViewCached(R.id.dictionary2)).append("\n");
            }

            ((TextView)findViewCached(R.id.dictionary2)).append("\n");
            ((TextView)findViewCached(R.id.dictionary2)).append(model.getExplanation());
        }

    }

    /**
     * Static bridge that gives the nested runnable a way to reach the private bindModel.
     */
    public static final void bindModelTo(DictionaryActivity activity, DictionaryModel model) {
        activity.bindModel(model);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dictionary;
    }

    /**
     * Raw map from boxed view id to View, created on first use.
     */
    private HashMap viewCache;

    /**
     * Returns the cached view if one is stored, and otherwise calls findViewById and caches the
     * result. A null from findViewById is also stored, but since get returns null again, that id
     * is looked up afresh on every call.
     */
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
