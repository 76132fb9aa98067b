/*
 * Binds each hot-list CardItem to an item_index_hot row. Glide loads the item's image into the
 * rank ImageView with a placeholder, cross-fade and rounded corners. The row also gets the title,
 * a rank number and the metrics text.
 */
package com.wl.zhihu.column.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.link.RoundedCornersTransformation;
import com.wl.zhihu.column.main.model.hottag.CardItem;

public class IndexHotAdapter extends BaseQuickAdapter<CardItem,BaseViewHolder> {

    public IndexHotAdapter() {
        super(R.layout.item_index_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardItem model) {
        ImageView ivRank = helper.getView(R.id.iv_rank);
        // With false, setGone hides these views, so the top and vip badges never show in this
        // list.
        helper.setGone(R.id.iv_top,false);
        helper.setGone(R.id.iv_vip,false);
        // The rank image is visible only when the item's image URL is non-empty; the Glide request
        // below still runs in both cases.
        helper.setGone(R.id.iv_rank,!TextUtils.isEmpty(model.target.image_area.url));
        RequestBuilder<Drawable> rb = Glide.with(mContext).load(model.target.image_area.url);
        rb.transition(new DrawableTransitionOptions().crossFade());
        RequestOptions requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.drawable.shape_topic_bg);
        requestOptions = requestOptions.transform(new RoundedCornersTransformation(mContext, 5));
        rb.apply(requestOptions).into(ivRank);

        helper.setText(R.id.tv_title,model.target.title_area.text);
        // The rank comes from the row's layout position, not from the data: position 0 shows "1"
        // and position 4 shows "5".
        helper.setText(R.id.tv_rank, String.format("%s",helper.getLayoutPosition()+1));
        // Positions 0, 1 and 2 (ranks 1 to 3) get the first colour; every later row gets the
        // second.
        helper.setTextColor(R.id.tv_rank, Color.parseColor(helper.getLayoutPosition()<=2?"#EE423A":"#BFA467"));
        helper.setText(R.id.tv_detail,model.target.metrics_area.text);
    }
}
