/*
 * Mutable bean for one question, with its author, counts, type, title, url and timestamps, each a
 * private field behind a plain getter and setter. Counts are Strings and timestamps are longs. It
 * has no validation or derived values.
 */
package com.wl.zhihu.column.main.model.hottag;

import com.wl.zhihu.column.main.model.User;

public class Question {


    /**
     * The count is held as a String, like follower_count; parse it before arithmetic, and expect
     * null until set.
     */
    public String getAnswer_count() {
        return answer_count;
    }

    /**
     * Returns the stored User reference as is; the setter stores the given object without copying
     * it.
     */
    public User getAuthor() {
        return author;
    }

    /**
     * created and created_time are separate long fields; setting one leaves the other unchanged,
     * and both read 0 until set.
     */
    public long getCreated() {
        return created;
    }

    public long getCreated_time() {
        return created_time;
    }

    public String getFollower_count() {
        return follower_count;
    }

    public String getId() {
        return id;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * A raw long that reads 0 until set; no unit is applied here.
     */
    public long getUpdated_time() {
        return updated_time;
    }

    public String getUrl() {
        return url;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }

    public void setFollower_count(String follower_count) {
        this.follower_count = follower_count;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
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

    /**
     * Backing fields sit below the accessors; each is reached only through the methods above.
     */
    private String answer_count;
    private User author;
    private long created;
    private long created_time;
    private String follower_count;
    private String id;
    private String question_type;
    private String title;
    private String type;
    private long updated_time;
    private String url;
}
