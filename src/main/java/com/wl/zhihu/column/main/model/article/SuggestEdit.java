package com.wl.zhihu.column.main.model.article;

/**
 * The "suggest_edit" object of an article, answer or question. Nothing reads its contents, so it
 * declares no members.
 */
public class SuggestEdit {
}
