/*
 * Binds each DataModel to an item_tab2 row, putting only its content text into the content view;
 * the starting list goes straight to BaseQuickAdapter.
 */
package reader.qldjiht.one.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import reader.qldjiht.one.R;
import reader.qldjiht.one.entity.DataModel;

public class DataAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public DataAdapter(List<DataModel> data) {
        super(R.layout.item_tab2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        helper.setText(R.id.content, item.getContent());
    }

}
