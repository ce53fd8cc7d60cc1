/*
 * Fills the dictionary tab. initViews sets the top-bar title, loads the list from DictionaryDao
 * and opens ArticleDetailActivity for the tapped row. The search tap reaches onClick through
 * Tab3Frament_ViewBinding and starts DictionaryActivity with the typed text under the extra
 * "word".
 */
package reader.qldjiht.one.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import reader.qldjiht.one.R;
import reader.qldjiht.one.activty.ArticleDetailActivity;
import reader.qldjiht.one.activty.DictionaryActivity;
import reader.qldjiht.one.adapter.WordAdapter;
import reader.qldjiht.one.base.BaseFragment;
import reader.qldjiht.one.utils.DictionaryDao;

/**
 * Dictionary tab: a character lookup and the list of bundled articles. Like SettingFragment it
 * extends BaseFragment, so nothing waits for an ad.
 */
public class Tab3Frament extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_word)
    EditText et_word;
    @BindView(R.id.list)
    RecyclerView list;
    private WordAdapter wordAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("新华字典");
        wordAdapter = new WordAdapter(DictionaryDao.loadWords());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(wordAdapter);
        // The item is read from the adapter by position at tap time, so ArticleDetailActivity gets
        // the row as it is now.
        wordAdapter.setOnItemClickListener((adapter, view, position) ->
                ArticleDetailActivity.start(getContext(), wordAdapter.getItem(position)));
    }

    @OnClick(R.id.search)
    public void onClick(View view) {
        // The typed text is both the lookup key and the title of DictionaryActivity.
        String word = et_word.getText().toString();
        // Only an empty field shows the tip and stops here. Text made of spaces passes
        // TextUtils.isEmpty and is looked up as it is.
        if (TextUtils.isEmpty(word)) {
            showInfoTip(view, "请输入要查询的汉字");
            return;
        }
        Intent intent = new Intent(getContext(), DictionaryActivity.class);
        intent.putExtra("word", word);
        startActivity(intent);
    }
}
