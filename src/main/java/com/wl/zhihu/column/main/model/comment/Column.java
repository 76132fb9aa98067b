/*
 * Identity and title of the column that holds an article; either field is null when missing from
 * the response.
 */
package com.wl.zhihu.column.main.model.comment;

/**
 * The column an article belongs to. The object is absent for articles outside a column.
 */
public class Column {
    private String id;
    private String title;

    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
