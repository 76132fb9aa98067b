/*
 * Binds category chips through BaseQuickAdapter, inflating item_index_tag for each row and styling
 * the chip from the model's selection flag.
 */
package com.wl.zhihu.column.main.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.model.hottag.IndexHotTagModel;

/**
 * Binds one hot-list category chip: its name, highlighted when selected.
 */
public class IndexHotTagAdapter extends BaseQuickAdapter<IndexHotTagModel, BaseViewHolder> {

    public IndexHotTagAdapter() {
        super(R.layout.item_index_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexHotTagModel item) {
        // isSelected is a nullable Boolean; null counts as not selected.
        boolean selected = Boolean.TRUE.equals(item.isSelected());
        TextView tag = helper.getView(R.id.item_index_tag);
        // The selected state and the text colour both come from the same flag and are set on every
        // bind, so a reused chip never keeps an earlier row's look.
        tag.setSelected(selected);
        helper.setText(R.id.item_index_tag, item.getName());
        helper.setTextColor(R.id.item_index_tag, Color.parseColor(selected ? "#0084FF" : "#8590A6"));
    }
}
