/*
 * One explore page: the collections in data, paging for the next request, and error when the call
 * failed.
 */
package com.wl.zhihu.column.main.model.collection;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

/**
 * A page of explore collections, or an error.
 */
public class ArticleListResponse {
    private List<CollectionItem> data;
    /**
     * Null on success; when it is set, data and paging may be absent, so check it first.
     */
    private ApiError error;
    private Paging paging;

    public List<CollectionItem> getData() {
        return this.data;
    }

    public ApiError getError() {
        return this.error;
    }

    public Paging getPaging() {
        return this.paging;
    }

    public void setData(List<CollectionItem> data) {
        this.data = data;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
