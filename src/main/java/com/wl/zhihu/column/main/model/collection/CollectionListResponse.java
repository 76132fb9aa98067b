/*
 * One page of the signed-in user's saved collections with its paging block; data is null if the
 * key is absent.
 */
package com.wl.zhihu.column.main.model.collection;

import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

/**
 * A page of the signed-in user's collections.
 */
public class CollectionListResponse {
    private List<Collection2> data;
    /**
     * Null when absent; read is_end before requesting more.
     */
    private Paging paging;

    public List<Collection2> getData() {
        return this.data;
    }

    public Paging getPaging() {
        return this.paging;
    }

    public void setData(List<Collection2> data) {
        this.data = data;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
