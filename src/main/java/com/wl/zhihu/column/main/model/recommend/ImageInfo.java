/*
 * An image_url, float width and height, and a mask_filter_type, all public.
 */
package com.wl.zhihu.column.main.model.recommend;

public class ImageInfo {

    public String image_url;
    public float width;
    public float height;
    public String mask_filter_type;

}
