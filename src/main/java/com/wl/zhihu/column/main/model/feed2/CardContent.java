/*
 * Plain data holder for one content segment, with text, link and image fields and float image
 * sizes; it has no logic.
 */
package com.wl.zhihu.column.main.model.feed2;

/**
 * 图文混排
 */
public class CardContent {
    public String type;
    public String content;
    public String token;
    public String url;

    public String image_url;
    public float  image_width;
    public float  image_height;

    public String fold_type;
    public String own_text;

    public String subtype;
    public String link_type;
    public String title;
}
