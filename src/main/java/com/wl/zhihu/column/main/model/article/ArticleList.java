/*
 * Wraps one page of articles: the article list, an ApiError and the Paging details, each null
 * until its setter runs.
 */
package com.wl.zhihu.column.main.model.article;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

public class ArticleList {
    private List<Article> data;
    private ApiError error;
    private Paging paging;

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object.
     */
    public List<Article> getData() {
        return this.data;
    }

    public ApiError getError() {
        return this.error;
    }

    public Paging getPaging() {
        return this.paging;
    }

    public void setData(List<Article> data) {
        this.data = data;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
