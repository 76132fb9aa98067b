/*
 * Supplies the action view for the comment menu item. onCreateActionView inflates a badge layout
 * and keeps its count TextView, which the setters then update. A tap on the count calls the
 * listener from bindListener with the stored position. The setters need onCreateActionView to have
 * run first, since countView stays null until then.
 */
package com.wl.zhihu.column.main.column;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ActionProvider;

import com.wl.zhihu.column.R;

public class CommentActionProvider extends ActionProvider implements View.OnClickListener {
    private TextView countView;
    private CommentClickListener listener;
    private int position;

    public CommentActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        View actionView = LayoutInflater.from(getContext())
                .inflate(R.layout.menu_comment_item, null, false);
        countView = actionView.findViewById(R.id.commentCount);
        countView.setOnClickListener(this);
        return actionView;
    }

    @Override
    public void onClick(View v) {
        // A tap before bindListener has run is ignored.
        if (listener != null) {
            listener.onCommentClick(position);
        }
    }

    public void setCountBackground(int drawableRes) {
        countView.setBackgroundResource(drawableRes);
    }

    public void setCount(String count) {
        countView.setText(count);
    }

    public void setCountTextColor(int color) {
        countView.setTextColor(color);
    }

    public void bindListener(int position, CommentClickListener listener) {
        this.position = position;
        this.listener = listener;
    }

    public interface CommentClickListener {
        void onCommentClick(int position);
    }
}
