/*
 * One page of feed results: a Paging cursor, a FeedItem list and new-content fields.
 */
package com.wl.zhihu.column.main.model.feed2;

import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

public class FeedList {
    public String fresh_text;
    public boolean has_new;

    public Paging paging;
    public List<FeedItem> data;
}
