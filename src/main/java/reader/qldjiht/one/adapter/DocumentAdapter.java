/*
 * Shows DocumentModel items as check_file_item rows with a type icon and a title; the adapter
 * starts with no data, so items are added through BaseQuickAdapter after construction.
 */
package reader.qldjiht.one.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import reader.qldjiht.one.R;
import reader.qldjiht.one.entity.DocumentModel;

public class DocumentAdapter extends BaseQuickAdapter<DocumentModel, BaseViewHolder> {

    public DocumentAdapter() {
        super(R.layout.check_file_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentModel item) {
        // Type codes 0 to 5 pick the doc, ppt, xls, txt, pdf and exe icons in that order; any
        // other value, for example 7 or -1, falls back to the doc icon.
        helper.setImageResource(R.id.img, item.getType() == 0 ? R.mipmap.cell_doc :
                (item.getType() == 1 ? R.mipmap.cell_ppt:
                (item.getType() == 2 ? R.mipmap.cell_xls :
                (item.getType() == 3 ? R.mipmap.cell_txt:
                (item.getType() == 4 ? R.mipmap.cell_pdf :
                (item.getType() == 5 ? R.mipmap.cell_exe : R.mipmap.cell_doc))))));
        helper.setText(R.id.title, item.getTitle());
    }
}
