/*
 * Holds the details of one question as plain mutable state: a no-argument constructor and a getter
 * and setter per field, with no logic, validation or cross-field checks. Counts such as answers,
 * comments and followers are strings, while created and updated_time are longs. It also carries
 * error and message fields beside the question data; the class sets no rule between them, so
 * readers must check each one themselves.
 */
package com.wl.zhihu.column.main.model.feed;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.Topic;
import com.wl.zhihu.column.main.model.User;
import com.wl.zhihu.column.main.model.article.SuggestEdit;
import com.wl.zhihu.column.main.model.comment.CanComment;

import java.util.List;

public class QuestionDetail {
    /**
     * Unlike is_editable and is_reportable, this flag is a string, so callers read its text rather
     * than a boolean.
     */
    private String allow_detele;
    /**
     * Counts in this class are strings; parse them before any arithmetic and expect null when the
     * setter was never called.
     */
    private String answer_count;//回答的条数
    private User author;
    private String collapsed_answer_count;
    private String comment_count;//评论的条数
    private String comment_permission;
    private String url;//api地址
    private String editable_detail;
    private String follower_count;//关注数
    private String detail;//问题的详细摘要
    /**
     * Named created rather than created_time, unlike updated_time below; both read 0 when never
     * set.
     */
    private long created;//创建时间
    private long updated_time;//最近更新时间
    private String type;
    private String question_type;
    private boolean is_editable;//是否可以编辑问题
    private String id;
    private SuggestEdit suggest_edit;//推荐编辑
    private boolean is_reportable;
    /**
     * Kept as the list reference handed to setTopics; it is null, not empty, until set.
     */
    private List<Topic> topics;//话题
    private String title;
    private boolean admin_closed_comment;
    private CanComment can_comment;
    private boolean has_publishing_draft;
    /**
     * Set independently of the question fields, so storing an error leaves the other fields as
     * they were.
     */
    private ApiError error;
    private String message;
    /**
     * A separate string from detail and editable_detail; setting one leaves the others unchanged.
     */
    private String except;

    /**
     * Leaves every field at its Java default: null for objects and strings, 0 for the longs, false
     * for the flags.
     */
    public QuestionDetail() {
    }

    public String getAllow_detele() {
        return allow_detele;
    }

    public String getAnswer_count() {
        return answer_count;
    }

    public User getAuthor() {
        return author;
    }

    public CanComment getCan_comment() {
        return can_comment;
    }

    public String getCollapsed_answer_count() {
        return collapsed_answer_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getComment_permission() {
        return comment_permission;
    }

    public long getCreated() {
        return created;
    }

    public String getDetail() {
        return detail;
    }

    public String getEditable_detail() {
        return editable_detail;
    }

    public ApiError getError() {
        return error;
    }

    public String getExcept() {
        return except;
    }

    public String getFollower_count() {
        return follower_count;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public SuggestEdit getSuggest_edit() {
        return suggest_edit;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes topics changes this
     * object's state.
     */
    public List<Topic> getTopics() {
        return topics;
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

    /**
     * Boolean getters prefix is to the snake_case name, giving isIs_editable for is_editable and
     * isAdmin_closed_comment here.
     */
    public boolean isAdmin_closed_comment() {
        return admin_closed_comment;
    }

    public boolean isHas_publishing_draft() {
        return has_publishing_draft;
    }

    public boolean isIs_editable() {
        return is_editable;
    }

    public boolean isIs_reportable() {
        return is_reportable;
    }

    public void setAdmin_closed_comment(boolean admin_closed_comment) {
        this.admin_closed_comment = admin_closed_comment;
    }

    public void setAllow_detele(String allow_detele) {
        this.allow_detele = allow_detele;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setCan_comment(CanComment can_comment) {
        this.can_comment = can_comment;
    }

    public void setCollapsed_answer_count(String collapsed_answer_count) {
        this.collapsed_answer_count = collapsed_answer_count;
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

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEditable_detail(String editable_detail) {
        this.editable_detail = editable_detail;
    }

    public void setError(ApiError error) {
        this.error = error;
    }

    public void setExcept(String except) {
        this.except = except;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public void setHas_publishing_draft(boolean has_publishing_draft) {
        this.has_publishing_draft = has_publishing_draft;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_editable(boolean is_editable) {
        this.is_editable = is_editable;
    }

    public void setIs_reportable(boolean is_reportable) {
        this.is_reportable = is_reportable;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public void setSuggest_edit(SuggestEdit suggest_edit) {
        this.suggest_edit = suggest_edit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the list reference without copying; null is accepted and later reads return null.
     */
    public void setTopics(List<Topic> topics) {
        this.topics = topics;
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
}
