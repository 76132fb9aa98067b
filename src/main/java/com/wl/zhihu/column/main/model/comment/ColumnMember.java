/*
 * Pairs a User with a role string; both fields start as null and are read and written through
 * plain accessors.
 */
package com.wl.zhihu.column.main.model.comment;

import com.wl.zhihu.column.main.model.User;

public class ColumnMember {
    private User member;
    private String role;

    public User getMember() {
        return this.member;
    }

    public String getRole() {
        return this.role;
    }

    public void setMember(User member) {
        this.member = member;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
