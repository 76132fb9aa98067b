/*
 * Public fields only: a link's intent_url, view_info and method strings.
 */
package com.wl.zhihu.column.main.model.recommend;

public class ActionLink {
    public String intent_url;
    public String view_info;
    public String method;
}
