/*
 * One recommendation entry: identifiers, an int offset, its common card, extra data and uninterest
 * reasons.
 */
package com.wl.zhihu.column.main.model.recommend;

import java.util.List;

public class RecommendItem {
    public String brief;
    public String id;
    public int offset;
    public String type;
    public CommonCard common_card;
    public CardExtra extra;
    public List<Object> uninterest_reasons;
}
