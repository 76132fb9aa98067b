/*
 * Holds one search hit: an id and a type string, a Highlight, and the SearchObject payload, all
 * null until set through the plain accessors.
 */
package com.wl.zhihu.column.main.model.search;

public class SearchItem {
    private Highlight highlight;
    private String id;
    private SearchObject object;
    private String type;

    public Highlight getHighlight() {
        return this.highlight;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the SearchObject, whose fields are public and read directly, without accessors.
     */
    public SearchObject getObject() {
        return this.object;
    }

    public String getType() {
        return this.type;
    }

    public void setHighlight(Highlight highlight) {
        this.highlight = highlight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObject(SearchObject object) {
        this.object = object;
    }

    public void setType(String type) {
        this.type = type;
    }
}
