/*
 * A topic label attached to a column, holding only its name.
 */
package com.wl.zhihu.column.main.model;

public class Topic {
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
