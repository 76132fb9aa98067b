package com.wl.zhihu.column.main.model.article;

/**
 * The "linkbox" object of an article. Nothing reads its contents, so it declares no members.
 */
public class LinkBox {
}
