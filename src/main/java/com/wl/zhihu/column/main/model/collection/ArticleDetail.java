/*
 * Header of one collection page: its title, its creator and three counts, all bound from the
 * collection response.
 */
package com.wl.zhihu.column.main.model.collection;

import com.wl.zhihu.column.main.model.User;

/**
 * Header data of one collection. follower_count and comment_count are Strings because they go
 * straight into TextView.setText; an int there would be taken as a resource id.
 */
public class ArticleDetail {
    private String title;
    /**
     * A User, so its display name may sit in name or in title.
     */
    private User creator;
    /**
     * answer_count is a String too, so all three counts can go straight into setText: "12" shows
     * 12, where int 12 would be looked up as resource 12.
     */
    private String answer_count;
    private String follower_count;
    private String comment_count;

    public String getAnswer_count() {
        return this.answer_count;
    }

    public String getComment_count() {
        return this.comment_count;
    }

    public User getCreator() {
        return this.creator;
    }

    public String getFollower_count() {
        return this.follower_count;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
