/*
 * Opens the screen for a piece of content according to its kind and passes its id as the "id"
 * extra. Articles are routed by which parts they carry. Recommend cards and feed items are routed
 * by a type string: article, question and answer each open a native screen, "moments_pin" only
 * shows a toast, and other strings do nothing. Only recommend cards handle "zvideo", which opens a
 * web page.
 */
package com.wl.zhihu.column.main.link;

import android.content.Context;
import android.content.Intent;

import com.raltalia.library.util.ToastUtil;
import com.wl.zhihu.column.main.base.CommonWebView;
import com.wl.zhihu.column.main.column.ColumnItemContentActivity;
import com.wl.zhihu.column.main.hot.AnswersContentActivity;
import com.wl.zhihu.column.main.model.feed2.FeedItem;
import com.wl.zhihu.column.main.model.hottag.Article;
import com.wl.zhihu.column.main.model.recommend.CardExtra;
import com.wl.zhihu.column.main.question.QuestionWithAnswerListActivity;

public class IntentRouter {

    /**
     * Column is checked before question, so an article with both opens as a column item. An
     * article with neither also opens as a column item.
     */
    public static void openContent(Context context, Article article) {
        if (article.getColumn() != null) {
            Intent intent = new Intent(context, ColumnItemContentActivity.class);
            intent.putExtra("id", article.getId());
            context.startActivity(intent);

        } else if (article.getQuestion() != null) {
            Intent intent = new Intent(context, AnswersContentActivity.class);
            intent.putExtra("id", article.getId());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ColumnItemContentActivity.class);
            intent.putExtra("id", article.getId());
            context.startActivity(intent);
        }

    }

    public static void openRecommend(Context context, CardExtra extra) {
        String id = extra.id;
        // A null type throws NullPointerException, as any switch on a null String does.
        switch (extra.type) {
            case "article": {
                Intent intent = new Intent(context, ColumnItemContentActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            } break;
            case "question": {
                Intent intent = new Intent(context, QuestionWithAnswerListActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            } break;
            case "answer": {
                Intent intent = new Intent(context, AnswersContentActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            } break;
            case "moments_pin": {
                ToastUtil.show(context, "暂不支持查看该类型");
            } break;
            case "zvideo": {
                // Joins the web host, "/zvideo/" and the id; for example, host h and id 7 give
                // "h/zvideo/7".
                String url = String.format("%s/zvideo/%s", PreferenceUtil.getWebHost(context), id);
                Intent intent = new Intent(context, CommonWebView.class);
                // The intent is passed to CommonWebView.Companion.start with an empty first string
                // and the URL before it is started.
                CommonWebView.Companion.start(intent, "", url);
                context.startActivity(intent);
            } break;
        }
    }

    /**
     * Same routing as openRecommend, keyed on target_type with the id taken from item.target, but
     * without the zvideo case.
     */
    public static void openTarget(Context context, FeedItem item) {
        String id = item.target.getId();
        switch (item.target_type) {
            case "article": {
                Intent intent = new Intent(context, ColumnItemContentActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            } break;
            case "question": {
                Intent intent = new Intent(context, QuestionWithAnswerListActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            } break;
            case "answer": {
                Intent intent = new Intent(context, AnswersContentActivity.class);
                intent.putExtra("id", id);
                context.startActivity(intent);
            } break;
            case "moments_pin": {
                ToastUtil.show(context, "暂不支持查看该类型");
            } break;
        }
    }
}
