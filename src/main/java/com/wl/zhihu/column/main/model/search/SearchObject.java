/*
 * Carries the payload of a search hit in public fields with no accessors, so callers read and
 * write them directly; strings and references start null and the two long times start at 0.
 */
package com.wl.zhihu.column.main.model.search;

import com.wl.zhihu.column.main.model.User;
import com.wl.zhihu.column.main.model.feed.ThumbnailInfo;
import com.wl.zhihu.column.main.model.hottag.Question;

public class SearchObject {
    public String attacted_info_bytes;
    public User author;
    public String comment_count;
    public String content;
    public long create_time;
    public String excerpt;
    public String id;
    public Question question;
    public ThumbnailInfo thumbnail_info;
    public String type;
    public long updated_time;
    public String url;
    public String voteup_count;
}
