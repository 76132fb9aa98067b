/*
 * Self is a serializable record of one user's profile data: counts, flags and text fields, all
 * public and with no methods. The field names stay in snake_case, while Token renames its keys
 * through JSONField. Two fields reuse Job: a list for locations and a single business entry.
 */
package com.wl.zhihu.column.main.model.user2;

import java.io.Serializable;
import java.util.List;

public class Self implements Serializable {
	public int following_columns_count;
	public boolean has_applying_column;
	public List<String> entrance;
	public boolean is_force_renamed;
	public String uid;
	/**
	 * Reuses Job for each entry, so the entries carry Job's id, name, url and other string fields.
	 */
	public List<Job> locations;
	public Job business;
	public String id;
	public String avatar_url;
	public String cover_url;
	public int columns_count;
	public String headline;
	public int voteup_count;
	public String user_type;
	public String url_token;
	public String type;
	public String name;
	public boolean is_followed;
	public int draft_count;
	public int is_moments_user;
	public int gender;
	public int favorite_count;
	public boolean is_unicom_free;
	public int answer_count;
	public String email;
	public String phone_no;
	/**
	 * Declared as a String, unlike most of the other counts, which are int.
	 */
	public String following_count;
	public String push_channel;
	public int articles_count;
	public boolean is_active;
	public boolean is_baned;
	public int following_question_count;
	public boolean is_hanged;
	public int friendly_score;
	public int participated_live_count;
	public int favorited_count;
	public int independent_articles_count;
	public int shared_count;
	public boolean is_activity_blocked;
	public int hosted_live_count;
	public boolean has_daily_recommend_permission;
	public boolean is_bind_sina;
	public String description;
	public String marked_answers_text;
	public String renamed_fullname;
	public boolean open_ebook_feature;
	public boolean is_following;
	public int following_favlists_count;
	public int live_count;
	/**
	 * The element type is left as Object, so the entries come back untyped.
	 */
	public List<Object> employments;
	public boolean is_enable_watermark;
	public boolean is_blocked;
	/**
	 * A long, not an int, so values past the int range still fit.
	 */
	public long created_at;
	/**
	 * Like employments, the entries are untyped Objects.
	 */
	public List<Object> educations;
	public int follower_count;
	public int question_count;
	public boolean is_enable_signalment;
	/**
	 * A String, while the related favorite_count and favorited_count are int.
	 */
	public String total_favorite_count;
	public int thanked_count;
	public String url;
	public int pins_count;
	public boolean is_bind_phone;
	public int following_topic_count;
	public int total_following_count;
	public int total_creation_count;
}
