package com.wl.zhihu.column.main.model.hottag;

public class AnswerSummary {
    public String answer_type;
    public String id;

    public String type;
    /**
     * Position within the answer sequence; null when absent.
     */
    public AnswerPagination pagination_info;
}
