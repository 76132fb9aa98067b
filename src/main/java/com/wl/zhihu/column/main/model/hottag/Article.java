/*
 * Mutable bean for one article, or a generic feed target, holding author, column, question,
 * comment permissions, counts, images and a thumbnail extra block. Most fields are private behind
 * plain getters and setters. content, tags and name are public and have no accessors. fastjson
 * reads the extra block from the JSON key thumbnail_extra_info, not from a key that matches the
 * field name. Counts are Strings and times are longs, and each boolean has two getters that read
 * the same field.
 */
package com.wl.zhihu.column.main.model.hottag;

import com.alibaba.fastjson.annotation.JSONField;
import com.wl.zhihu.column.main.model.User;
import com.wl.zhihu.column.main.model.comment.CanComment;
import com.wl.zhihu.column.main.model.comment.Column;
import com.wl.zhihu.column.main.model.feed2.CardContent;

import java.util.List;

public class Article {
    public User getAuthor() {
        return author;
    }

    public CanComment getCan_comment() {
        return can_comment;
    }

    public Column getColumn() {
        return column;
    }

    /**
     * The count is stored as a String, like thanks_count and voteup_count; parse it before
     * arithmetic, and expect null until set.
     */
    public String getComment_count() {
        return comment_count;
    }

    public String getComment_permission() {
        return comment_permission;
    }

    /**
     * A primitive long that reads 0 until set; no unit is applied, and updated_time works the same
     * way.
     */
    public long getCreated_time() {
        return created_time;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getExcerpt_new() {
        return excerpt_new;
    }

    public String getExcerpt_title() {
        return excerpt_title;
    }

    /**
     * Returns the VideoInfo that the field annotation below maps from the JSON key
     * thumbnail_extra_info, so the getter name and the JSON key differ.
     */
    public VideoInfo getExtra_info() {
        return extra_info;
    }

    public String getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    /**
     * An int here, while CardContent stores its image width as a float; Article keeps no matching
     * height.
     */
    public int getImage_width() {
        return image_width;
    }

    public Question getQuestion() {
        return question;
    }

    public String getThanks_count() {
        return thanks_count;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public long getUpdated_time() {
        return updated_time;
    }

    public String getUrl() {
        return url;
    }

    public String getVoteup_count() {
        return voteup_count;
    }

    /**
     * isIs_collapsed() and is_collapsed() both read the same field, so either gives the same
     * result; the two is_copyable getters pair up the same way.
     */
    public boolean isIs_collapsed() {
        return is_collapsed;
    }

    public boolean isIs_copyable() {
        return is_copyable;
    }

    public boolean is_collapsed() {
        return is_collapsed;
    }

    public boolean is_copyable() {
        return is_copyable;
    }

    /**
     * Setters store the given reference directly, with no null check or copy.
     */
    public void setAuthor(User author) {
        this.author = author;
    }

    public void setCan_comment(CanComment can_comment) {
        this.can_comment = can_comment;
    }

    public void setColumn(Column column) {
        this.column = column;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComment_permission(String comment_permission) {
        this.comment_permission = comment_permission;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setExcerpt_new(String excerpt_new) {
        this.excerpt_new = excerpt_new;
    }

    public void setExcerpt_title(String excerpt_title) {
        this.excerpt_title = excerpt_title;
    }

    public void setExtra_info(VideoInfo extra_info) {
        this.extra_info = extra_info;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public void setIs_collapsed(boolean is_collapsed) {
        this.is_collapsed = is_collapsed;
    }

    public void setIs_copyable(boolean is_copyable) {
        this.is_copyable = is_copyable;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setThanks_count(String thanks_count) {
        this.thanks_count = thanks_count;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdated_time(long updated_time) {
        this.updated_time = updated_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVoteup_count(String voteup_count) {
        this.voteup_count = voteup_count;
    }

    /**
     * Body segments as CardContent entries; this field, tags and name are public with no
     * accessors, so they are read and written directly.
     */
    public List<CardContent> content;
    private User author;
    private CanComment can_comment;
    private Column column;
    private String comment_count;
    private String comment_permission;
    private long created_time;
    private String excerpt;
    private String excerpt_new;
    private String excerpt_title;
    /**
     * Binds the JSON key thumbnail_extra_info to this field; renaming the Java field alone would
     * leave the key that is read unchanged.
     */
    @JSONField(name = "thumbnail_extra_info")
    private VideoInfo extra_info;
    private String id;
    private String image_url;
    private int image_width;
    private boolean is_collapsed;
    private boolean is_copyable;
    private Question question;
    /**
     * The element type is Object, so each entry must be checked and cast before use.
     */
    public List<Object> tags;
    private String thanks_count;
    private String thumbnail;
    private String title;
    private String type;
    private long updated_time;
    private String url;
    private String voteup_count;
    public String name;
}
