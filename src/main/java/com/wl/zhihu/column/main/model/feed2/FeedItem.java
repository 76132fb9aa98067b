/*
 * Describes one feed entry whose target is an Article, while the nested FeedSource records the
 * acting user, the action, its time and related tags.
 */
package com.wl.zhihu.column.main.model.feed2;

import com.wl.zhihu.column.main.model.User;
import com.wl.zhihu.column.main.model.hottag.Article;

import java.util.List;

public class FeedItem {
    public String attached_info;
    public String type;
    public String target_type;
    public String brief;
    public FeedSource source;
    public Article target;
    public static class FeedSource{
        public String action_type;
        /**
         * Kept as a raw long; nothing here converts or validates it.
         */
        public long action_time;
        public String action_text;
        public User actor;
        public List<String> similar_tags;
        public String source_desc;
    }
}
