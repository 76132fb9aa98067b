/*
 * Name and type of one column category tab, as bound from the tablist array.
 */
package com.wl.zhihu.column.main.model;

/**
 * A column category: name is the tab title, type is the classify value sent when loading the
 * category's columns.
 */
public class TabItem {
    private String name;
    private String type;

    public String getName() {
        return this.name;
    }

    /**
     * Returned unchanged, so a missing key yields null.
     */
    public String getType() {
        return this.type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
