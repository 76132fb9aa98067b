/*
 * A page of CardItem entries with its Paging cursor, exposed only through plain getters and
 * setters; both are null until set.
 */
package com.wl.zhihu.column.main.model.hottag;

import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

public class CardList {
    public List<CardItem> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setData(List<CardItem> data) {
        this.data = data;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    private List<CardItem> data;
    private Paging paging;
}
