/*
 * Holds one feed article as plain mutable state: a no-argument constructor plus one getter and one
 * setter per field, with no validation, derived values or other logic. Field names keep
 * snake_case, so accessor names carry the underscores, and boolean fields named is_x get accessors
 * such as isIs_x. Callers fill an instance through the setters and read it back through the
 * getters; nothing else in the class touches the fields.
 */
package com.wl.zhihu.column.main.model.feed;

import com.wl.zhihu.column.main.model.User;
import com.wl.zhihu.column.main.model.article.SuggestEdit;
import com.wl.zhihu.column.main.model.comment.CanComment;
import com.wl.zhihu.column.main.model.hottag.Question;

public class Article {
    private User author;//作者
    /**
     * Kept as a long, unlike the counters below; if its setter is never called it reads 0, and so
     * does created_time.
     */
    private long updated_time; //更新时间
    /**
     * Counts are stored as strings, so a caller that needs a number must parse it and handle null,
     * which is the value until the setter runs.
     */
    private String comment_count;//普通评论数
    private SuggestEdit suggest_edit;//推荐编辑
    private String extras;
    private String voteup_count;//点赞数
    private String excerpt;//摘要
    private String type;
    private Question question;
    private String url;
    private String id;
    private long created_time;
    private String sticky_info;//置顶信息
    private String thumbnail;//缩略图
    /**
     * Nested objects such as this, author, question and suggest_edit stay null until set, so
     * readers must check them before dereferencing.
     */
    private CanComment can_comment; //评论信息
    /**
     * Boolean flags default to false, so a flag that was never set reads the same as an explicit
     * false.
     */
    private boolean is_collapsed;//折叠
    private String thanks_count;//感谢数
    private String comment_permission;//评论权限
    private boolean has_publishing_draft;
    private boolean is_sticky;//是否置顶
    private boolean is_copyable;
    /**
     * Held beside the plain thumbnail string; the two are set independently and nothing here keeps
     * them consistent.
     */
    private ThumbnailInfo thumbnail_info;//缩略图信息

    /**
     * Leaves every field at its Java default (null, 0 or false); the instance is then filled
     * through the setters.
     */
    public Article() {
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through it are seen by this
     * article too; the other object getters behave the same way.
     */
    public User getAuthor() {
        return author;
    }

    public CanComment getCan_comment() {
        return can_comment;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getComment_permission() {
        return comment_permission;
    }

    public long getCreated_time() {
        return created_time;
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

    public String getSticky_info() {
        return sticky_info;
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

    public ThumbnailInfo getThumbnail_info() {
        return thumbnail_info;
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

    public boolean isHas_publishing_draft() {
        return has_publishing_draft;
    }

    public boolean isIs_collapsed() {
        return is_collapsed;
    }

    public boolean isIs_copyable() {
        return is_copyable;
    }

    public boolean isIs_sticky() {
        return is_sticky;
    }

    /**
     * Stores the given reference as is, null included, with no copy or check; the other setters
     * follow the same pattern.
     */
    public void setAuthor(User author) {
        this.author = author;
    }

    public void setCan_comment(CanComment can_comment) {
        this.can_comment = can_comment;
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

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setHas_publishing_draft(boolean has_publishing_draft) {
        this.has_publishing_draft = has_publishing_draft;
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

    public void setIs_sticky(boolean is_sticky) {
        this.is_sticky = is_sticky;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public void setSticky_info(String sticky_info) {
        this.sticky_info = sticky_info;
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

    public void setThumbnail_info(ThumbnailInfo thumbnail_info) {
        this.thumbnail_info = thumbnail_info;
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
}
