/*
 * Models only the error object of a body, with no field for any other key.
 */
package com.wl.zhihu.column.main.model;

/**
 * Any response body parsed for its "error" key only. error stays null when the key is absent.
 */
public class ErrorResponse {
    private ApiError error;

    public ApiError getError() {
        return this.error;
    }

    public void setError(ApiError error) {
        this.error = error;
    }
}
