/*
 * Title and last update time of one post inside a column listing.
 */
package com.wl.zhihu.column.main.model;

/**
 * A column's recent post, as listed in ColumnInfo.posts. updated is in epoch seconds.
 */
public class Post {
    private String title;
    /**
     * Multiply by 1000 before building a Date from it.
     */
    private long updated;

    public String getTitle() {
        return this.title;
    }

    public long getUpdated() {
        return this.updated;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }
}
