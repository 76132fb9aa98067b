/*
 * Card entry made up of nested static classes: a target that groups label, title, excerpt, link,
 * image and metrics areas.
 */
package com.wl.zhihu.column.main.model.hottag;

public class CardItem {
    public String type;
    public String card_id;
    public String id;

    public String attached_info;
    public String style_type;
    public CardTarget target;

    /**
     * label_area is a CardLabel, and every other area is a CardText pair of text and url.
     */
    public static class CardTarget{
        public CardLabel label_area;
        public CardText title_area;
        public CardText excerpt_area;
        public CardText link;
        /**
         * 图片
         */
        public CardText image_area;
        public CardText metrics_area;
    }
    public static class CardText{
        public String text;
        public String url;
    }
    /**
     * Colours are raw Strings for normal and night modes; trend is an int with no range check.
     */
    public static class CardLabel{
        public String type;
        public String normal_color;
        public String night_color;
        public int trend;
    }
}
