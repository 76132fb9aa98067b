/*
 * Paging state of one list page: whether it is the last one, and links to the next and previous
 * pages.
 */
package com.wl.zhihu.column.main.model;

/**
 * Paging block of a list response. next and previous are full URLs whose query carries the
 * cursor. is_end is a public field because fastjson does not bind the is_end() reader.
 */
public class Paging {
    /**
     * Reads false when the key is absent.
     */
    public boolean is_end;
    private String next;
    private String previous;

    public boolean is_end() {
        return this.is_end;
    }

    public String getNext() {
        return this.next;
    }

    public String getPrevious() {
        return this.previous;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPrevious(String previous) {
        this.previous = previous;
    }
}
