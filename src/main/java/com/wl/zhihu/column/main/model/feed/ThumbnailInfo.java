/*
 * Describes a set of thumbnails: a count, a type string and the list of ThumbnailItem entries,
 * each held as given.
 */
package com.wl.zhihu.column.main.model.feed;

import com.wl.zhihu.column.main.model.hottag.Thumbnails.ThumbnailItem;

import java.util.List;

public class ThumbnailInfo {
    /**
     * A string, set separately from thumbnails, so it need not match that list's size.
     */
    private String count;
    private String type;
    private List<ThumbnailItem> thumbnails;

    public ThumbnailInfo() {
    }

    public String getCount() {
        return count;
    }

    public List<ThumbnailItem> getThumbnails() {
        return thumbnails;
    }

    public String getType() {
        return type;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setThumbnails(List<ThumbnailItem> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setType(String type) {
        this.type = type;
    }
}
