/*
 * Holds one hot tag's name and type plus a selection flag.
 */
package com.wl.zhihu.column.main.model.hottag

data class IndexHotTagModel(var name: String?, var type: String?, var isSelected: Boolean? = false)
