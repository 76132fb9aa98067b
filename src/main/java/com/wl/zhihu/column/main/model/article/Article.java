/*
 * Holds one article entry as a mutable bean: each private field has a plain getter and setter that
 * store and return the value unchanged, with no validation. String fields start as empty strings,
 * while author, linkbox and suggest_edit start as null, can_tip as false, and created and updated
 * as zero. Field and accessor names keep snake_case, so the accessors read as getVoteup_count
 * rather than getVoteupCount.
 */
package com.wl.zhihu.column.main.model.article;

import com.wl.zhihu.column.main.model.User;

public class Article {
    private User author;
    /**
     * The getter is isCan_tip rather than a get-prefixed getter because the field is a primitive
     * boolean, and it stays false until setCan_tip is called.
     */
    private boolean can_tip;
    /**
     * created and updated are primitive longs, so an unset value reads as 0 rather than null.
     */
    private long created;
    private String excerpt = "";
    private String id = "";
    private LinkBox linkbox;
    /**
     * This count, comment_count and tipjarors_count are kept as strings, so a caller doing
     * arithmetic must parse them. An unset count is the empty string, and Integer.parseInt would
     * throw on it.
     */
    private String voteup_count = "";
    private SuggestEdit suggest_edit;
    private long updated;
    private String url = "";
    private String comment_permission = "";
    private String title = "";
    private String comment_count = "";
    private String image_url = "";
    private String excerpt_title = "";
    private String type = "";
    private String tipjarors_count = "";

    public User getAuthor() {
        return this.author;
    }

    public String getComment_count() {
        return this.comment_count;
    }

    public String getComment_permission() {
        return this.comment_permission;
    }

    public long getCreated() {
        return this.created;
    }

    public String getExcerpt() {
        return this.excerpt;
    }

    public String getExcerpt_title() {
        return this.excerpt_title;
    }

    public String getId() {
        return this.id;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public LinkBox getLinkbox() {
        return this.linkbox;
    }

    public SuggestEdit getSuggest_edit() {
        return this.suggest_edit;
    }

    public String getTipjarors_count() {
        return this.tipjarors_count;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public long getUpdated() {
        return this.updated;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVoteup_count() {
        return this.voteup_count;
    }

    public boolean isCan_tip() {
        return this.can_tip;
    }

    /**
     * Setters assign straight to the field, so passing null replaces the empty-string or null
     * default and the getter then returns null.
     */
    public void setAuthor(User author) {
        this.author = author;
    }

    public void setCan_tip(boolean can_tip) {
        this.can_tip = can_tip;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComment_permission(String comment_permission) {
        this.comment_permission = comment_permission;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setExcerpt_title(String excerpt_title) {
        this.excerpt_title = excerpt_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLinkbox(LinkBox linkbox) {
        this.linkbox = linkbox;
    }

    public void setSuggest_edit(SuggestEdit suggest_edit) {
        this.suggest_edit = suggest_edit;
    }

    public void setTipjarors_count(String tipjarors_count) {
        this.tipjarors_count = tipjarors_count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVoteup_count(String voteup_count) {
        this.voteup_count = voteup_count;
    }
}
