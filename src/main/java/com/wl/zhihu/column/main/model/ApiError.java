/*
 * Holds a service error's code, redirect target and message as bound from the response.
 */
package com.wl.zhihu.column.main.model;

/**
 * Error object carried in a response's "error" key. code and redirect are read as fields
 * (BaseRequest: code 40352 opens the redirect page); message goes through its getter.
 */
public class ApiError {
    /**
     * Stays 0 when the response omits code.
     */
    public int code;
    public String redirect;
    private String message;

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
