package com.wl.zhihu.column.main.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.f;
import com.bumptech.glide.load.k.e.c_2;
import com.bumptech.glide.request.e_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.link.RoundedCornersTransformation;
import com.wl.zhihu.column.main.model.hottag.CardItem;

/**
 * Binds one hot-list card: rank icon, title, rank number and metrics text.
 */
public class IndexHotAdapter extends BaseQuickAdapter<CardItem,BaseViewHolder> {

    public IndexHotAdapter() {
        super(R.layout.item_index_hot);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardItem model) {
        ImageView ivRank = helper.getView(R.id.iv_rank);
        helper.setGone(R.id.iv_top,false);
        helper.setGone(R.id.iv_vip,false);
        // The flag is visibility: true shows the view. So the rank icon is shown only when the
        // image URL is non-empty.
        helper.setGone(R.id.iv_rank,!TextUtils.isEmpty(model.target.image_area.url));
        f<Drawable> rb = b_2.ᵔ(mContext).ᵎ(model.target.image_area.url);
        rb.ʼʾ(new c_2().ʿ());
        e_2 requestOptions = new e_2();
        requestOptions = (e_2) requestOptions.ᵢᵢ(R.drawable.shape_topic_bg);
        requestOptions = requestOptions.ʻˆ(new RoundedCornersTransformation(mContext, 5));
        rb.ʻ(requestOptions).ʻⁱ(ivRank);

        helper.setText(R.id.tv_title,model.target.title_area.text);
        // Rank is layout position plus one, so the first row reads "1".
        helper.setText(R.id.tv_rank, String.format("%s",helper.getLayoutPosition()+1));
        // Positions 0 to 2 (ranks 1 to 3) use the first colour; every later row uses the second.
        helper.setTextColor(R.id.tv_rank, Color.parseColor(helper.getLayoutPosition()<=2?"#EE423A":"#BFA467"));
        helper.setText(R.id.tv_detail,model.target.metrics_area.text);
    }
}
