/*
 * Holds a response's data list, paging block and tablist; any field the response lacks stays null.
 */
package com.wl.zhihu.column.main.model;

import java.util.List;

/**
 * Used for two responses: the column categories (tablist) and a page of columns (data and
 * paging). Each caller reads only its own part.
 */
public class ColumnListResponse {
    private List<ColumnInfo> data;
    private Paging paging;
    private List<TabItem> tablist;

    public List<ColumnInfo> getData() {
        return this.data;
    }

    /**
     * Null when the response has no paging key, so check it before reading next or is_end.
     */
    public Paging getPaging() {
        return this.paging;
    }

    public List<TabItem> getTablist() {
        return this.tablist;
    }

    public void setData(List<ColumnInfo> data) {
        this.data = data;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public void setTablist(List<TabItem> tablist) {
        this.tablist = tablist;
    }
}
