/*
 * A card cover holding one public ImageInfo, null until assigned.
 */
package com.wl.zhihu.column.main.model.recommend;

public class CardCover {
    public ImageInfo image;
}
