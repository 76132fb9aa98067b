package com.wl.zhihu.column.main.model;

/**
 * Common superclass of response models. It declares no members.
 */
public class BaseModel {
}
