/*
 * Pairs an Article target with a type String and hot and recommended flags, each behind a plain
 * getter and setter.
 */
package com.wl.zhihu.column.main.model.hottag;

public class RecommendItem {
    public Article getTarget() {
        return target;
    }

    public String getType() {
        return type;
    }

    /**
     * The getter is named is_hot() while its setter is setIs_hot(); is_recommended follows the
     * same pattern, and both read false until set.
     */
    public boolean is_hot() {
        return is_hot;
    }

    public boolean is_recommended() {
        return is_recommended;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_recommended(boolean is_recommended) {
        this.is_recommended = is_recommended;
    }

    /**
     * Stores the given Article reference directly, with no null check or copy.
     */
    public void setTarget(Article target) {
        this.target = target;
    }

    public void setType(String type) {
        this.type = type;
    }

    private boolean is_hot;
    private boolean is_recommended;
    private Article target;
    private String type;
}
