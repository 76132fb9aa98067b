/*
 * Wraps a list of SearchItem entries with their Paging; unlike ArticleList and CommentList it has
 * no ApiError field. Both fields are null until set.
 */
package com.wl.zhihu.column.main.model.search;

import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

public class SearchResult {
    private List<SearchItem> data;
    private Paging paging;

    public List<SearchItem> getData() {
        return this.data;
    }

    public Paging getPaging() {
        return this.paging;
    }

    public void setData(List<SearchItem> data) {
        this.data = data;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
