/*
 * Profile data of one person: name or title, headline, and a picture link in avatar_url or
 * image_url, all of them optional strings.
 */
package com.wl.zhihu.column.main.model;

/**
 * A person (author, actor, creator). Some responses fill title and image_url instead of name and
 * avatar_url, so readers fall back between them.
 */
public class User {
    private String name;
    /**
     * name and title hold the same kind of value from different responses, and either one can be
     * null.
     */
    private String title;
    private String headline;
    /**
     * avatar_url and image_url are separate keys; a response may fill one of them and leave the
     * other null.
     */
    private String avatar_url;
    private String image_url;

    public String getAvatar_url() {
        return this.avatar_url;
    }

    public String getHeadline() {
        return this.headline;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public String getName() {
        return this.name;
    }

    public String getTitle() {
        return this.title;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
