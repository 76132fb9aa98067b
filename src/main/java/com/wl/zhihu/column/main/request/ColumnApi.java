/*
 * Covers every request about columns: category tabs, the columns in a category, a column and its
 * articles, single articles, comment threads and their replies, posting a comment, and search.
 * Each method builds its parameters and calls BaseRequest.get or post with a typed callback that
 * receives the decoded response. The object holds nothing beyond the host, so calls can come in
 * any order. Paged calls take an item offset, and the page size is fixed per endpoint rather than
 * chosen by the caller.
 */
package com.wl.zhihu.column.main.request;

import cn.finalteam.okhttpfinal.RequestParams;

import com.wl.zhihu.column.main.base.BaseRequest;
import com.wl.zhihu.column.main.model.ColumnListResponse;
import com.wl.zhihu.column.main.model.article.ArticleList;
import com.wl.zhihu.column.main.model.article.ArticleResponse;
import com.wl.zhihu.column.main.model.comment.ColumnPost;
import com.wl.zhihu.column.main.model.comment.Comment;
import com.wl.zhihu.column.main.model.comment.CommentList;
import com.wl.zhihu.column.main.model.search.SearchResult;
import com.wl.zhihu.column.main.net.ContextView;

/**
 * Columns, their articles, comments on articles and collections, and search.
 */
public class ColumnApi extends BaseRequest {

    /**
     * The host passed here is what every RequestParams below is built with.
     */
    public ColumnApi(ContextView host) {
        super(host);
    }

    /**
     * Called before loadColumnTabs. The constructor already sets everything a request needs, so
     * there is nothing left to prepare.
     */
    public void prepare() {
    }

    /**
     * GET /column_categories: the column categories, read from tablist.
     */
    public void loadColumnTabs(ResultCallback<ColumnListResponse> callback) {
        get(callback, "/column_categories", new RequestParams(host));
    }

    /**
     * GET /columns?classify=&offset=&limit=20: the columns of one category.
     */
    public void getColumnsByClassify(ResultCallback<ColumnListResponse> callback, String classify, int offset) {
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("classify", classify);
        params.addFormDataPart("offset", offset);
        params.addFormDataPart("limit", 20);
        get(callback, "/columns", params);
    }

    /**
     * GET /columns/{id}
     */
    public void getColumn(ResultCallback<ArticleResponse> callback, String columnId) {
        get(callback, "/columns/" + columnId, new RequestParams(host));
    }

    /**
     * GET /columns/{id}/articles?offset=&limit=10
     */
    public void getColumnArticles(ResultCallback<ArticleList> callback, String columnId, int offset) {
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("offset", offset);
        // Column articles are paged by 10 rather than 20, so a caller stepping through full pages
        // sends offsets 0, 10, 20.
        params.addFormDataPart("limit", 10);
        get(callback, "/columns/" + columnId + "/articles", params);
    }

    /**
     * GET /articles/{id}
     */
    public void getArticle(ResultCallback<ColumnPost> callback, String articleId) {
        get(callback, "/articles/" + articleId, new RequestParams(host));
    }

    /**
     * GET /{urlType}/{id}/comments?offset=&limit=20&order=, where urlType is "articles" or
     * "collections".
     */
    public void getComments(ResultCallback<CommentList> callback, String id, String urlType, int offset, int order) {
        // urlType becomes the first path segment, so "articles" with id 42 requests
        // /articles/42/comments. Any other value reaches the server unchecked.
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("offset", offset);
        params.addFormDataPart("limit", 20);
        // order is passed through as a number. Its meaning is set by the server, since nothing
        // here maps it.
        params.addFormDataPart("order", order);
        get(callback, "/" + urlType + "/" + id + "/comments", params);
    }

    /**
     * POST /comments with content, resource_type ("article" or "collection") and resource_id.
     * The response is the new comment.
     */
    public void postComment(ResultCallback<Comment> callback, String content, String id, String type) {
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("content", content);
        // resource_type takes the singular "article" or "collection", while getComments takes the
        // plural path segment. A caller that uses both must map one form to the other.
        params.addFormDataPart("resource_type", type);
        params.addFormDataPart("resource_id", id);
        post(callback, "/comments", params);
    }

    /**
     * GET /comments/{id}/replies?offset=&limit=20: the conversation under one comment.
     */
    public void getReplies(ResultCallback<CommentList> callback, String commentId, int offset) {
        // The comment id goes into the path, and replies are paged 20 at a time like the other
        // lists.
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("offset", offset);
        params.addFormDataPart("limit", 20);
        get(callback, "/comments/" + commentId + "/replies", params);
    }

    /**
     * GET /search?q=&offset=&limit=10
     */
    public void search(ResultCallback<SearchResult> callback, String keyword, int offset) {
        RequestParams params = new RequestParams(host);
        params.addFormDataPart("q", keyword);
        params.addFormDataPart("offset", offset);
        // Search pages by 10. The keyword is sent as given, without trimming, so an empty keyword
        // still goes out as q.
        params.addFormDataPart("limit", 10);
        get(callback, "/search", params);
    }
}
