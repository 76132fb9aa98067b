/*
 * Summary of one collection in the explore list: id, title, description, follower count text and
 * creator profile.
 */
package com.wl.zhihu.column.main.model.collection;

import com.wl.zhihu.column.main.model.User;

/**
 * One collection in the explore list.
 */
public class CollectionItem {
    private String id;
    private String title;
    private String description;
    /**
     * A String, so it can be shown by setText without being read as a resource id.
     */
    private String follower_count;
    /**
     * A full User, so its picture may be in avatar_url or in image_url.
     */
    private User creator;

    public User getCreator() {
        return this.creator;
    }

    public String getDescription() {
        return this.description;
    }

    public String getFollower_count() {
        return this.follower_count;
    }

    /**
     * Null when the key is missing; nothing here checks it.
     */
    public String getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
