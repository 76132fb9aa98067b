package com.wl.zhihu.column.main.model.hottag;

import java.util.List;

public class AnswerPagination {
    /**
     * 翻页时候的索引
     */
    public int index;
    /**
     * Ids of the following answers, paired with prev_answer_ids; either list may be null.
     */
    public List<String> next_answer_ids;
    /**
     * 上一页
     */
    public List<String> prev_answer_ids;
}
