/*
 * Binds comment rows for a list of Comment models with the item_comment layout. Every bind resets
 * each view, including the avatar, the name and the click listener, because rows are reused for
 * other comments. A tap passes the comment's id to CommentReplyActivity in the "id" extra.
 */
package com.wl.zhihu.column.main.column.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raltalia.library.util.DateUtils;
import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.column.CommentReplyActivity;
import com.wl.zhihu.column.main.model.User;
import com.wl.zhihu.column.main.model.comment.Comment;

import java.util.Date;

/**
 * Binds one comment: author avatar and name, HTML content, relative time, votes and replies.
 * Tapping a row opens the conversation under that comment.
 */
public class CommentListAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public CommentListAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Comment item) {
        // author or its member may be missing, e.g. for a deleted account; the row then shows no
        // avatar and no name.
        User member = item.getAuthor() != null ? item.getAuthor().getMember() : null;
        ImageView avatar = helper.getView(R.id.comment_list_item_image);
        if (member != null) {
            // replace changes every "_s" in the URL to "_m", so a path ending in "a_s.jpg" becomes
            // "a_m.jpg"; the circle crop transform draws the avatar round.
            Glide.with(mContext).load(member.getAvatar_url().replace("_s", "_m"))
                    .apply(RequestOptions.circleCropTransform()).into(avatar);
            helper.setText(R.id.comment_list_item_name, member.getName());
        } else {
            // Clearing both views keeps a reused row from showing a previous author.
            avatar.setImageDrawable(null);
            helper.setText(R.id.comment_list_item_name, "");
        }
        helper.setText(R.id.comment_list_item_content, Html.fromHtml(item.getContent()));
        // created_time is in seconds.
        helper.setText(R.id.comment_list_item_date, DateUtils.toRelativeTime(new Date(item.getCreated_time() * 1000)));
        helper.setText(R.id.comment_list_item_star, item.getVote_count());
        // String.valueOf is needed here, because an int passed to setText would be read as a
        // string resource id.
        helper.setText(R.id.comment_list_item_reply, String.valueOf(item.getReplies_count()));

        // A new listener per bind replaces the old one, so a tap always opens the comment now
        // shown; item is final so the anonymous class can capture it.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommentReplyActivity.class);
                intent.putExtra("id", item.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
