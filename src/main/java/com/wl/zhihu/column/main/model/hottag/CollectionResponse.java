/*
 * Response wrapper that holds a RecommendItem list, a Paging cursor and an ApiError, each behind a
 * plain getter and setter.
 */
package com.wl.zhihu.column.main.model.hottag;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

public class CollectionResponse {
    public List<RecommendItem> getData() {
        return data;
    }

    /**
     * Held beside data and paging with no link between them; each of the three fields stays null
     * until set.
     */
    public ApiError getError() {
        return error;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setData(List<RecommendItem> data) {
        this.data = data;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    private List<RecommendItem> data;
    private ApiError error;
    private Paging paging;
}
