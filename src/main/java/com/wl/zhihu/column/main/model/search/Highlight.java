/*
 * Holds the two highlighted strings of one search result; both stay null until their setters run,
 * and each getter returns exactly the value last set.
 */
package com.wl.zhihu.column.main.model.search;

/**
 * Highlighted text of a search result. The keyword is wrapped in em tags (HTML text).
 */
public class Highlight {
    private String title;
    private String description;

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
