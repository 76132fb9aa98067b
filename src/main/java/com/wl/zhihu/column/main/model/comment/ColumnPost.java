/*
 * Holds a single column post as a mutable bean whose getters and setters only store and return
 * fields. It reuses User, LinkBox and SuggestEdit from the article model and adds content, image
 * size, Column and CanComment data. An ApiError field sits beside the post fields, so the same
 * object type can carry an error as well as post data. Names keep snake_case, giving accessors
 * such as getCan_comment and setSuggest_edit.
 */
package com.wl.zhihu.column.main.model.comment;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.User;
import com.wl.zhihu.column.main.model.article.LinkBox;
import com.wl.zhihu.column.main.model.article.SuggestEdit;

public class ColumnPost {
    private User author;
    private CanComment can_comment;
    private boolean can_tip;
    private Column column;
    /**
     * comment_count, content, excerpt_title, image_url, tipjarors_count and type have no
     * initializer, unlike the matching Article fields, so their getters return null until set.
     */
    private String comment_count;
    private String content;
    private long created;
    /**
     * Defaults to null and lives apart from the post fields; no accessor here checks it or clears
     * the other fields when it is set.
     */
    private ApiError error;
    private String excerpt_title;
    /**
     * Image height and width are primitive ints, so an unset size reads as 0 rather than null.
     */
    private int image_height;
    private String image_url;
    private int image_width;
    private LinkBox linkbox;
    private SuggestEdit suggest_edit;
    private String tipjarors_count;
    private String type;
    private long updated;
    /**
     * voting is an int here, unlike the boolean voting field in Comment, so code moving values
     * between the two types has to convert.
     */
    private int voting;
    /**
     * These five start as empty strings, so a freshly built post returns "" for them; calling a
     * setter with null overrides that.
     */
    private String id = "";
    private String voteup_count = "";
    private String title = "";
    private String url = "";
    private String comment_permission = "";

    public User getAuthor() {
        return this.author;
    }

    /**
     * Returns the CanComment object as stored, or null if setCan_comment was never called.
     */
    public CanComment getCan_comment() {
        return this.can_comment;
    }

    public Column getColumn() {
        return this.column;
    }

    public String getComment_count() {
        return this.comment_count;
    }

    public String getComment_permission() {
        return this.comment_permission;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreated() {
        return this.created;
    }

    public ApiError getError() {
        return this.error;
    }

    public String getExcerpt_title() {
        return this.excerpt_title;
    }

    public String getId() {
        return this.id;
    }

    public int getImage_height() {
        return this.image_height;
    }

    public String getImage_url() {
        return this.image_url;
    }

    public int getImage_width() {
        return this.image_width;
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

    public int getVoting() {
        return this.voting;
    }

    /**
     * The boolean can_tip uses the is-prefixed getter isCan_tip and reads false until set.
     */
    public boolean isCan_tip() {
        return this.can_tip;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setCan_comment(CanComment can_comment) {
        this.can_comment = can_comment;
    }

    public void setCan_tip(boolean can_tip) {
        this.can_tip = can_tip;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setExcerpt_title(String excerpt_title) {
        this.excerpt_title = excerpt_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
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

    public void setVoting(int voting) {
        this.voting = voting;
    }
}
