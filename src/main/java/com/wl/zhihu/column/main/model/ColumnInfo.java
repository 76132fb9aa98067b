/*
 * Data model of one column as bound from a response: identity, title, description, cover image,
 * counts, author, and its recent posts and topics. The getters return the stored references, so a
 * caller that edits the list from getPosts changes this object.
 */
package com.wl.zhihu.column.main.model;

import java.util.List;

/**
 * One column. posts and topics are iterated without a null check, so responses should carry
 * both lists (empty when there is nothing).
 */
public class ColumnInfo {
    private String id;
    private String title;
    private String description;
    /**
     * Names keep the underscores of the response keys, as in image_url and articles_count.
     */
    private String image_url;
    /**
     * followers and articles_count stay 0 when the response omits them.
     */
    private int followers;
    private int articles_count;
    /**
     * Not checked here; it is null when the key is absent.
     */
    private User author;
    private List<Post> posts;
    private List<Topic> topics;

    public int getArticles_count() {
        return this.articles_count;
    }

    public User getAuthor() {
        return this.author;
    }

    public String getDescription() {
        return this.description;
    }

    public int getFollowers() {
        return this.followers;
    }

    public String getId() {
        return this.id;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public List<Post> getPosts() {
        return this.posts;
    }

    public String getTitle() {
        return this.title;
    }

    public List<Topic> getTopics() {
        return this.topics;
    }

    public void setArticles_count(int articles_count) {
        this.articles_count = articles_count;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFollowers(int followers) {
        this.followers = followers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Stores the list as given, without copying; setTopics does the same.
     */
    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }
}
