/*
 * Holds one comment as a mutable bean with a plain accessor pair per field. No field has an
 * initializer, so objects and strings stay null, numbers zero and flags false until set.
 */
package com.wl.zhihu.column.main.model.comment;

public class Comment {
    /**
     * author and reply_to_author are ColumnMember values, so each carries a User together with a
     * role string rather than a bare User.
     */
    private ColumnMember author;
    private String content;
    private long created_time;
    private String id;
    private boolean is_author;
    private boolean is_delete;
    /**
     * replies_count is an int but vote_count is a String, so the two counts need different
     * handling when compared or summed.
     */
    private int replies_count;
    private ColumnMember reply_to_author;
    private String resource_type;
    private String type;
    private String url;
    private String vote_count;
    private boolean voting;

    public ColumnMember getAuthor() {
        return this.author;
    }

    public String getContent() {
        return this.content;
    }

    public long getCreated_time() {
        return this.created_time;
    }

    public String getId() {
        return this.id;
    }

    public int getReplies_count() {
        return this.replies_count;
    }

    public ColumnMember getReply_to_author() {
        return this.reply_to_author;
    }

    public String getResource_type() {
        return this.resource_type;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVote_count() {
        return this.vote_count;
    }

    /**
     * Getters for boolean fields put "is" before the whole field name, which is why is_author and
     * is_delete come out as isIs_author and isIs_delete.
     */
    public boolean isIs_author() {
        return this.is_author;
    }

    public boolean isIs_delete() {
        return this.is_delete;
    }

    /**
     * voting is a boolean here, while ColumnPost keeps its voting field as an int.
     */
    public boolean isVoting() {
        return this.voting;
    }

    public void setAuthor(ColumnMember author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_author(boolean is_author) {
        this.is_author = is_author;
    }

    public void setIs_delete(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public void setReplies_count(int replies_count) {
        this.replies_count = replies_count;
    }

    public void setReply_to_author(ColumnMember reply_to_author) {
        this.reply_to_author = reply_to_author;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVote_count(String vote_count) {
        this.vote_count = vote_count;
    }

    public void setVoting(boolean voting) {
        this.voting = voting;
    }
}
