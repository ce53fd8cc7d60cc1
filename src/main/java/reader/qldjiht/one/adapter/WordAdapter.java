/*
 * Lists WordModel entries, such as the ones DictionaryDao.loadWords builds, filling each item_tab3
 * row with three text views: pinyin, title and description.
 */
package reader.qldjiht.one.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import reader.qldjiht.one.R;
import reader.qldjiht.one.entity.WordModel;

public class WordAdapter extends BaseQuickAdapter<WordModel, BaseViewHolder> {

    public WordAdapter(List<WordModel> data) {
        super(R.layout.item_tab3, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WordModel item) {
        // All three setText calls run on every bind, so a recycled row never keeps text from its
        // previous item.
        helper.setText(R.id.pinyin, item.getPinyin());
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.describe, item.getDescribe());
    }
}
