/*
 * Groups the thumbnail item model under one outer class; the outer class has no members of its
 * own.
 */
package com.wl.zhihu.column.main.model.hottag;

/**
 * Holder of ThumbnailItem, the element type of feed.ThumbnailInfo.thumbnails.
 */
public class Thumbnails {

    /**
     * One thumbnail. type is "image" or "video"; for a video, attached_info is the video id.
     */
    public static class ThumbnailItem {
        /**
         * Static nesting lets a parser create items without an outer Thumbnails instance.
         */
        private String type;
        private String url;
        private String attached_info;

        /**
         * Meaningful only for video items, so check getType first.
         */
        public String getAttached_info() {
            return attached_info;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setAttached_info(String attached_info) {
            this.attached_info = attached_info;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
