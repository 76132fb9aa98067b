/*
 * Extends ColumnInfo with one extra ApiError field, held by plain get and set accessors and null
 * until set.
 */
package com.wl.zhihu.column.main.model.article;

import com.wl.zhihu.column.main.model.ApiError;
import com.wl.zhihu.column.main.model.ColumnInfo;

public class ArticleResponse extends ColumnInfo {
    private ApiError error;

    public ApiError getError() {
        return this.error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }
}
