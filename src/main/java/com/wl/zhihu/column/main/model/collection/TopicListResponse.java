/*
 * One page of a collection's items as hottag Article models, with paging and an optional error.
 */
package com.wl.zhihu.column.main.model.collection;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.Paging;
import com.wl.zhihu.column.main.model.hottag.Article;

import java.util.List;

/**
 * A page of one collection's contents (answers and articles), or an error.
 */
public class TopicListResponse {
    private List<Article> data;
    /**
     * Set on failure, when data and paging may be null, so read error before either of them.
     */
    private ApiError error;
    /**
     * next holds the full URL of the following page.
     */
    private Paging paging;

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
