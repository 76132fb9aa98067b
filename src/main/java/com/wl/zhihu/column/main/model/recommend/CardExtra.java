/*
 * Type and id strings for a recommendation card, held as public fields.
 */
package com.wl.zhihu.column.main.model.recommend;

/**
 * 推荐卡片额外数据
 */
public class CardExtra {
    public String type;
    public String id;
}
