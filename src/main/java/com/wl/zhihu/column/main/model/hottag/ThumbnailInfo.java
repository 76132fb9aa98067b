package com.wl.zhihu.column.main.model.hottag;

/**
 * The "playlist" object of a VideoInfo. Nothing reads its contents, so it declares no members.
 */
public class ThumbnailInfo {
}
