/*
 * Binds BookModel items into item_home rows: each row shows the item's title and loads its image
 * with Glide into the img view.
 */
package reader.qldjiht.one.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import reader.qldjiht.one.R;
import reader.qldjiht.one.entity.BookModel;

public class BookAdapter extends BaseQuickAdapter<BookModel, BaseViewHolder> {

    public BookAdapter(List<BookModel> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookModel item) {
        ImageView iv = helper.findView(R.id.img);
        // Glide shows the cell_txt mipmap while the image from getImg() loads, so a row is never
        // blank during loading.
        Glide.with(getContext()).load(item.getImg())
                .placeholder(R.mipmap.cell_txt)
                .into(iv);
        helper.setText(R.id.title, item.getTitle());
    }

}
