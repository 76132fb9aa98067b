/*
 * Binds one recommended feed item to an item_recommend row. It fills in the first actor's avatar,
 * the action text with a relative time, a title, and an image or thumbnail with a video duration.
 * It also sets the excerpt and the vote and comment counts, and installs a tap handler that opens
 * PlayVideoActivity with the HD playlist URL. The hideAction flag is fixed at construction and
 * applies the same way to every row.
 */
package com.wl.zhihu.column.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltalia.library.util.TimeUtil;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.PlayVideoActivity;
import com.wl.zhihu.column.main.model.recommend.RecommendFeed;
import com.wl.zhihu.column.main.transform.RoundedCornerTransform;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RecommendAdapter extends BaseQuickAdapter<RecommendFeed, BaseViewHolder> {
    private boolean hideAction;
    public RecommendAdapter(boolean hideAction) {
        super(R.layout.item_recommend);
        this.hideAction = hideAction;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendFeed feed) {
        Context context = helper.itemView.getContext();
        // Every later step reads the target, so a feed without one gets no binding at all.
        if (feed.getTarget() == null) {
            return;
        }

        ImageView ivHeader = helper.getView(R.id.iv_header);

        ImageView ivThumbnail = helper.getView(R.id.iv_thumbnail);
        ImageView ivImage = helper.getView(R.id.iv_image);
        // Only the first actor is used. A non-empty avatar_url has every "_s" replaced by "_m", so
        // ".../a_s.jpg" becomes ".../a_m.jpg". An empty avatar_url falls back to the actor's
        // image_url unchanged.
        if (feed.getActors() != null && !feed.getActors().isEmpty()) {
            String avatarUrl = feed.getActors().get(0).getAvatar_url();
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = feed.getActors().get(0).getImage_url();
            } else {
                avatarUrl = avatarUrl.replace("_s", "_m");
            }
            Glide.with(context).load(avatarUrl).transition(new DrawableTransitionOptions().crossFade())
                    .circleCrop()
                    .into(ivHeader);
        }
        // The created time is formatted to a string and parsed back into a Date. If parsing fails,
        // the current time is used instead, which makes the relative label read as just now.
        String time = TimeUtil.formatTime(feed.getCreated_time(), "yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            date = new Date();
        }
        // When the formatted time is empty, only the action text is shown, with no separator or
        // relative time.
        helper.setText(R.id.tv_status, TextUtils.isEmpty(time) ? feed.getAction_text() : feed.getAction_text().concat(" · ").concat(TimeUtil.formatRelative(date)));
        String title;
        // A question title wins first. A column title comes next, but falls back to the target's
        // own title when it is empty. Any other target uses its own title.
        if (feed.getTarget().getQuestion() != null) {
            title = feed.getTarget().getQuestion().getTitle();
        } else if (feed.getTarget().getColumn() != null) {
            title = feed.getTarget().getColumn().getTitle();
            if (TextUtils.isEmpty(title)) {
                title = feed.getTarget().getTitle();
            }
        } else {
            title = feed.getTarget().getTitle();
        }
        // setGone takes true to show the view, so the action strip is visible only when hideAction
        // is false.
        helper.setGone(R.id.ll_action, !hideAction);
        helper.setText(R.id.tv_title, title);

        boolean playIcon = feed.getTarget().getExtra_info() != null;
        helper.setGone(R.id.ll_play_icon, playIcon);
        // The image view is shown exactly when the target has a non-empty image URL.
        helper.setGone(R.id.iv_image, !TextUtils.isEmpty(feed.getTarget().getImage_url()));
        if (!TextUtils.isEmpty(feed.getTarget().getImage_url())) {
            Glide.with(context).load(feed.getTarget().getImage_url()).transition(new DrawableTransitionOptions()
                    .crossFade())
                    .apply(new RequestOptions()
                            .transform(new RoundedCornerTransform(mContext, 5)))
                    .into(ivImage);
        }
        // The duration label is written only when there is both a thumbnail and extra info, and
        // cleared otherwise, as is the thumbnail, so a recycled row keeps neither.
        helper.setText(R.id.tv_duration, "");
        Glide.with(context).clear(ivThumbnail);
        if (!TextUtils.isEmpty(feed.getTarget().getThumbnail())) {
            Glide.with(context).load(feed.getTarget().getThumbnail()).transition(new DrawableTransitionOptions()
                    .crossFade())
                    .apply(new RequestOptions()
                            .transform(new RoundedCornerTransform(mContext, 5)))
                    .into(ivThumbnail);

            if (feed.getTarget().getExtra_info() != null) {
                long durationSeconds = feed.getTarget().getExtra_info().getDuration();
                // Durations under an hour use minutes and seconds, so 75 becomes "01:15". Longer
                // ones add hours, so 3725 becomes "01:02:05".
                SimpleDateFormat durationFormat = new SimpleDateFormat(durationSeconds < 60 * 60 ? "mm:ss" : "HH:mm:ss", Locale.getDefault());
                // Elapsed time, so no local time zone offset
                durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Seconds are converted to milliseconds, because SimpleDateFormat formats a
                // millisecond instant.
                helper.setText(R.id.tv_duration, durationFormat.format(durationSeconds * 1000));
            }
        }

        helper.setText(R.id.tv_content, feed.getTarget().getExcerpt_new());
        // Both counts are inserted with %s, so they print as-is before the like and comment
        // labels.
        helper.setText(R.id.tvDesc, String.format(Locale.getDefault(), "%s 赞 · %s 评论", feed.getTarget().getVoteup_count(), feed.getTarget().getComment_count()));


        // A new listener is set on every bind and captures this feed, so a recycled row opens the
        // item it currently shows.
        helper.getView(R.id.rl_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playlist is read when the row is tapped, not when it is bound. A target with no
                // extra info (an article, say) has nothing to play.
                if (feed.getTarget().getExtra_info() == null) {
                    return;
                }
                // The HD playlist URL is handed to the player under the "url" extra.
                String playVideoUrl = feed.getTarget().getExtra_info().getPlaylist().getHd().getUrl();
                Intent intent = new Intent(context, PlayVideoActivity.class);
                intent.putExtra("url", playVideoUrl);
                context.startActivity(intent);
            }
        });
    }
}
