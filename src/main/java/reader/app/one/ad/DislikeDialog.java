/*
 * Custom Pangle dislike dialog that lists an ad's dislike reasons in a TTDislikeListView and
 * reports the one chosen. The constructor flattens nested reason options into one list, and
 * FilterWordAdapter renders each entry as a centered text row. A click dismisses the dialog and
 * passes the word to the WordSelectedListener; in AdManager, that listener clears the banner
 * container. getLayoutId and getTTDislikeListViewIds give the SDK base class the layout and list
 * id, and onCreate looks up that same list id.
 */
package reader.app.one.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import reader.qldjiht.one.R;

/**
 * 自定义广告不喜欢对话框
 * 用于显示广告不喜欢原因列表，支持用户选择不喜欢原因
 * 继承自TTDislikeDialogAbstract，实现自定义的不喜欢选择界面
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    // 不喜欢信息对象
    final DislikeInfo dislikeInfo;
    // 过滤词列表
    final List<FilterWord> filterWords;
    // 个性化提示对象
    final PersonalizationPrompt personalizationPrompt;
    // 用户选择过滤词监听器
    private WordSelectedListener wordSelectedListener;

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param dislike 不喜欢信息对象
     */
    public DislikeDialog(Context context, DislikeInfo dislike) {
        super(context);
        dislikeInfo = dislike;
        // dislike must be non-null here. The flattened list is built once and is not rebuilt if
        // the DislikeInfo changes later.
        filterWords = flattenFilterWords(dislike.getFilterWords());
        personalizationPrompt = dislike.getPersonalizationPrompt();
    }

    /**
     * 扁平化过滤词列表
     * 将多层级的过滤词列表转换为单层列表
     *
     * @param filterWords 原始过滤词列表
     * @return 扁平化后的过滤词列表
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        // Flattens depth-first: a word with second-level options is replaced by its leaves in
        // order, so [A, B{B1, B2}, C] becomes [A, B1, B2, C] and B itself is not listed. A null
        // input gives an empty list, never null.
        List<FilterWord> words = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    List<FilterWord> options = flattenFilterWords(filterWord.getOptions());
                    words.addAll(options);

                } else {
                    words.add(filterWord);
                }
            }
        }
        return words;
    }

    /**
     * 设置过滤词被选中监听器
     *
     * @param wordSelectedListener 监听器实例
     */
    public void setWordSelectedListener(WordSelectedListener wordSelectedListener) {
        this.wordSelectedListener = wordSelectedListener;
    }

    /**
     * 设置对话框关闭回调（不做处理）
     *
     * @param dismissCallback 回调实例
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    /**
     * 获取布局参数
     * 返回null表示使用默认布局参数
     *
     * @return 布局参数
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * 获取TTDislikeListView的ID数组
     * 用于指定需要绑定的ListView ID
     *
     * @return ListView ID数组
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    /**
     * 创建Dialog时的回调
     * 设置ListView的Adapter和点击事件
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate, using the same id that getTTDislikeListViewIds returns.
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);  //获取ListView
        FilterWordAdapter adapter = new FilterWordAdapter();                //创建Adapter
        listView.setAdapter(adapter);                                       //绑定Adapter
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { //设置ListView的item点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed before the callback runs. If the cast fails, filterWord
                // stays null and the listener is still called with null.
                dismiss();
                if (wordSelectedListener != null) {
                    FilterWord filterWord = null;
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable e) {
                    }
                    //回调过滤词被选中事件
                    wordSelectedListener.onWordSelected(filterWord);
                }
            }
        });
    }

    /**
     * ListView的Adapter
     * 用于显示过滤词列表
     * 继承自BaseAdapter
     */
    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // filterWords is final and always set from flattenFilterWords, which never returns
            // null, so these null checks do not come into play in the shown code.
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            // A new TextView is built on every call and convertView is not reused. The padding is
            // 40 raw pixels on each side, not scaled by density.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }

    }

    /**
     * 过滤词被选中监听器接口
     * 当用户选择某个不喜欢原因时触发
     */
    public interface WordSelectedListener {
        /**
         * 用户选择过滤词回调
         *
         * @param filterWord 被选中的过滤词
         */
        void onWordSelected(FilterWord filterWord);
    }

    /**
     * 对话框关闭回调接口
     */
    public interface DismissCallback {
    }
}
