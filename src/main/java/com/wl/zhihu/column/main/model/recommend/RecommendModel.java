/*
 * One page of recommendation items with paging; data and paging go through accessors, while
 * has_new and error are public fields set directly.
 */
package com.wl.zhihu.column.main.model.recommend;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.BaseModel;
import com.wl.zhihu.column.main.model.Paging;

import java.util.List;

public class RecommendModel extends BaseModel {

    private List<RecommendItem> data;
    private Paging paging;

    /**
     * Defaults to false when never assigned.
     */
    public boolean has_new;

    public ApiError error;

    public List<RecommendItem> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public void setData(List<RecommendItem> data) {
        this.data = data;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }
}
