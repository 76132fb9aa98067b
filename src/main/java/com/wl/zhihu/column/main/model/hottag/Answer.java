/*
 * Mutable bean for one answer that pairs each private field with a plain getter and setter, with
 * no validation or derived values. An answer links to its author User and its parent Question,
 * carries comment permissions through CanComment, and holds an ApiError slot beside the content
 * fields. Counts are Strings while times are longs, and the boolean getters use an is_name() form
 * rather than the usual isName().
 */
package com.wl.zhihu.column.main.model.hottag;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.User;
import com.wl.zhihu.column.main.model.article.SuggestEdit;
import com.wl.zhihu.column.main.model.comment.CanComment;

/**
 * 答案 model
 */

public class Answer {
    public User getAuthor() {
        return author;
    }

    public CanComment getCan_comment() {
        return can_comment;
    }

    /**
     * Returns the stored String as is; callers must parse it before any arithmetic, and it is null
     * until set. thanks_count and voteup_count work the same way.
     */
    public String getComment_count() {
        return comment_count;
    }

    public String getComment_permission() {
        return comment_permission;
    }

    public String getContent() {
        return content;
    }

    /**
     * A primitive long, so it reads 0 until set; no unit or time zone is applied here.
     */
    public long getCreated_time() {
        return created_time;
    }

    /**
     * The error sits beside the answer fields, and nothing here ties them together; setting an
     * error leaves content, author and the rest untouched.
     */
    public ApiError getError() {
        return error;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getExtras() {
        return extras;
    }

    public String getId() {
        return id;
    }

    public Question getQuestion() {
        return question;
    }

    public SuggestEdit getSuggest_edit() {
        return suggest_edit;
    }

    public String getThanks_count() {
        return thanks_count;
    }

    public String getThumbnail() {
        return thumbnail;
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
     * Named is_collapsed() and paired with setIs_collapsed(); is_copyable, is_mine and is_sticky
     * follow the same pattern, and all four read false until set.
     */
    public boolean is_collapsed() {
        return is_collapsed;
    }

    public boolean is_copyable() {
        return is_copyable;
    }

    public boolean is_mine() {
        return is_mine;
    }

    public boolean is_sticky() {
        return is_sticky;
    }

    /**
     * Setters store the given reference directly, with no null check and no copy, so later changes
     * to the passed object show through this answer.
     */
    public void setAuthor(User author) {
        this.author = author;
    }

    public void setCan_comment(CanComment can_comment) {
        this.can_comment = can_comment;
    }

    /**
     * Accepts any String, including non-numeric text or null; nothing checks the format.
     */
    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComment_permission(String comment_permission) {
        this.comment_permission = comment_permission;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_collapsed(boolean is_collapsed) {
        this.is_collapsed = is_collapsed;
    }

    public void setIs_copyable(boolean is_copyable) {
        this.is_copyable = is_copyable;
    }

    public void setIs_mine(boolean is_mine) {
        this.is_mine = is_mine;
    }

    public void setIs_sticky(boolean is_sticky) {
        this.is_sticky = is_sticky;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setSuggest_edit(SuggestEdit suggest_edit) {
        this.suggest_edit = suggest_edit;
    }

    public void setThanks_count(String thanks_count) {
        this.thanks_count = thanks_count;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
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
     * Backing fields sit below the accessors; each is reached only through the methods above.
     */
    private User author;
    private CanComment can_comment;
    private String comment_count;
    private String comment_permission;
    private String content;
    private long created_time;
    private ApiError error;
    private String excerpt;
    private String extras;
    private String id;
    private boolean is_collapsed;
    private boolean is_copyable;
    private boolean is_mine;
    private boolean is_sticky;
    private Question question;
    private SuggestEdit suggest_edit;
    private String thanks_count;
    private String thumbnail;
    private String type;
    private long updated_time;
    private String url;
    private String voteup_count;
}
