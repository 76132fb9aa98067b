package com.wl.zhihu.column.main.model.comment;

/**
 * The "can_comment" object of a post, answer or question. Nothing reads its contents, so it
 * declares no members.
 */
public class CanComment {
}
