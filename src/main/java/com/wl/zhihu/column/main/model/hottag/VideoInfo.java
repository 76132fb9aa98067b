/*
 * Mutable bean for video details: duration, pixel size, url, a video id, a type, an entrance flag
 * String and a playlist typed as ThumbnailInfo, each a private field behind a plain getter and
 * setter. Article holds one of these as its extra info.
 */
package com.wl.zhihu.column.main.model.hottag;

public class VideoInfo {

    /**
     * Stored as a float, so fractional values are kept; no unit is applied here.
     */
    public float getDuration() {
        return duration;
    }

    /**
     * width and height are ints that read 0 until set; nothing checks them for range or sign.
     */
    public int getHeight() {
        return height;
    }

    /**
     * The field is named playlist but typed ThumbnailInfo; it is null until set.
     */
    public ThumbnailInfo getPlaylist() {
        return playlist;
    }

    /**
     * Kept as a String, not a boolean, and never parsed here.
     */
    public String getShow_maker_entrance() {
        return show_maker_entrance;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_id() {
        return video_id;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPlaylist(ThumbnailInfo playlist) {
        this.playlist = playlist;
    }

    public void setShow_maker_entrance(String show_maker_entrance) {
        this.show_maker_entrance = show_maker_entrance;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private float duration;
    private int height;
    private ThumbnailInfo playlist;
    private String show_maker_entrance;
    private String type;
    private String url;
    private String video_id;
    private int width;
}
