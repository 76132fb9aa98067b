/*
 * One saved collection: its id, title and answer count as text.
 */
package com.wl.zhihu.column.main.model.collection;

/**
 * One of the signed-in user's collections. Public fields, read directly.
 */
public class Collection2 {
    public String id;
    public String title;
    public String answer_count;
}
