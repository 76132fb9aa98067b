/*
 * Wraps one page of comments with its ApiError and Paging, in the same layout as ArticleList; each
 * field is null until set.
 */
package com.wl.zhihu.column.main.model.comment;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

public class CommentList {
    private List<Comment> data;
    private ApiError error;
    private Paging paging;

    /**
     * Hands back the stored list reference, not a copy.
     */
    public List<Comment> getData() {
        return this.data;
    }

    public ApiError getError() {
        return this.error;
    }

    public Paging getPaging() {
        return this.paging;
    }

    public void setData(List<Comment> data) {
        this.data = data;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
