/*
 * Models one card's layout: a style string, a content area and a footline; the nested classes
 * describe the content, text-element lines and video.
 */
package com.wl.zhihu.column.main.model.recommend;

import java.util.List;

public class CommonCard {
    public String style;
    public FeedContent feed_content;
    public SourceLine footline;

    /**
     * 内容区
     */
    public static class FeedContent {
        public VideoInfo video;
        public TextContent title;
        public TextContent content;
        public SourceLine source_line;
        public ImageInfo image;
        public ActionLink action;
    }

    /**
     * 文本
     */
    public static class SourceLine {
        /**
         * Element strings are kept as given; none of this code joins or orders them.
         */
        public List<String> elements;
    }

    /**
     * 视频
     */
    public static class VideoInfo {
        public String id;
        public ImageInfo thumbnail;
    }
}
