/*
 * Wraps a page of Article records with paging data and an error object, each null until set and
 * each set independently of the others.
 */
package com.wl.zhihu.column.main.model.feed;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

public class ListResponse {
    private List<Article> data;
    private ApiError error;
    private Paging paging;

    public ListResponse() {
    }

    public List<Article> getData() {
        return data;
    }

    public ApiError getError() {
        return error;
    }

    public Paging getPaging() {
        return paging;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getData.
     */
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
