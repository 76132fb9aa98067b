/*
 * Binds feed Articles to question-with-answer rows. Each row gets the author avatar, name,
 * excerpt, and a line with vote count, comment count and a relative update time. The row's
 * thumbnail container is rebuilt from the article's thumbnail list. Each thumbnail is a separately
 * inflated view whose size depends on how many thumbnails there are. Video thumbnails carry a play
 * icon that opens PlayVideoActivity.
 */
package com.wl.zhihu.column.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltalia.library.util.DateUtils;
import com.raltalia.library.util.DeviceUtil;
import com.raltalia.library.util.DisplayUtil;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.PlayVideoActivity;
import com.wl.zhihu.column.main.link.RoundedCornersTransformation;
import com.wl.zhihu.column.main.model.feed.Article;
import com.wl.zhihu.column.main.model.hottag.Thumbnails;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QuestionWithAnswerListAdapter extends BaseQuickAdapter<Article,BaseViewHolder> {

    public QuestionWithAnswerListAdapter() {
        super(R.layout.item_question_with_answer_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article model) {
        CircularImageView ivAvatar = helper.getView(R.id.iv_avatar);
        LinearLayout llContainer = helper.getView(R.id.ll_container);
        Context context = helper.itemView.getContext();
        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 5));
        // Every occurrence of "_s" in the avatar URL is replaced with "_m" before Glide loads it
        // with 5-unit rounded corners.
        Glide.with(context).load(model.getAuthor().getAvatar_url().replace("_s","_m"))
                .apply(requestOptions).into(ivAvatar);
        // The container stays visible unless the count is exactly the string "0"; a null count
        // also leaves it visible.
        helper.setGone(R.id.ll_container, !"0".equals(model.getThumbnail_info().getCount()));
        helper.setText(R.id.tv_name, model.getAuthor().getName());
        helper.setText(R.id.tv_content,model.getExcerpt());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = null;
        try {
            // The update time is first formatted into a "yyyy-MM-dd HH:mm:ss" string and then
            // parsed back into a Date. If parsing fails, date stays null and the time part of the
            // extra line is left empty.
            date = df.parse(DateUtils.formatTime(model.getUpdated_time(), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // With 12 votes and 3 comments this reads "12赞 · 3评论 · " followed by the relative time, or
        // nothing after the last separator when date is null.
        helper.setText(R.id.tv_extra, String.format("%s赞 · %s评论 · %s", model.getVoteup_count(), model.getComment_count(), date == null?"": DateUtils.toRelativeTime(date)));

        // Row views are reused, so the thumbnails of the previously bound article must be cleared
        // before new ones are added.
        llContainer.removeAllViews();

        for (final Thumbnails.ThumbnailItem item : model.getThumbnail_info().getThumbnails()) {
            // The list size is passed to every thumbnail so that all of them in a row are sized
            // the same way.
            View view = createThumbnailView(context, item, model.getThumbnail_info().getThumbnails().size());
            llContainer.addView(view);
        }
    }

    //每行3个图片时根据屏幕宽度动态计算图片宽高，否则使用固定尺寸
    private View createThumbnailView(Context context, final Thumbnails.ThumbnailItem item, int size) {
        View view = View.inflate(context, R.layout.view_thumbnail,null);
        ImageView imageView = view.findViewById(R.id.iv_image);
        ImageView ivPlay = view.findViewById(R.id.iv_play);
        // The play icon shows only for items whose type is "video".
        ivPlay.setVisibility("video".equals(item.getType())?View.VISIBLE:View.GONE);
        int height=0, width=0;
        if(size == 3){
            // Worked example: a 1080 px wide screen at density 3 gives (1080 − 180) / 3 = 300 px
            // square thumbnails.
            width = height = (DeviceUtil.getScreenWidth(context)-DisplayUtil.dp2px(context,60))/3;
        }else{
            // For any count other than 3, each thumbnail is a fixed 160 dp square.
            width = height = DisplayUtil.dp2px(context,160);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.height =height;
        lp.width = width;
        // Every thumbnail, including the last one, gets a 6 dp right margin.
        lp.rightMargin = DisplayUtil.dp2px(context, 6);

        RequestOptions requestOptions = new RequestOptions().transform(new RoundedCornersTransformation(mContext, 5));
        RequestBuilder<Drawable> rb = Glide.with(context).load(item.getUrl()).apply(requestOptions);
        rb.transition(new DrawableTransitionOptions().crossFade());
        rb.centerCrop().into(imageView);
        view.setLayoutParams(lp);

        // The listener is attached to every thumbnail, but it can only be tapped when the icon is
        // visible, which is for video items.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PlayVideoActivity.class);
                // The item's attached info is inserted into the video URL template and passed as
                // the "url" extra.
                intent.putExtra("url",String.format("https://v.vzuu.com/video/%s",item.getAttached_info()));
                context.startActivity(intent);
            }
        });

        return view;
    }
}
