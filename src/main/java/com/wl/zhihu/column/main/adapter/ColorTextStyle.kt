/*
 * Supplies a link-fix callback that gives each rich-text link one fixed colour and removes its
 * underline.
 */
package com.wl.zhihu.column.main.adapter

import android.graphics.Color
import com.zzhoujay.richtext.LinkHolder
import com.zzhoujay.richtext.callback.LinkFixCallback

public object ColorTextStyle: LinkFixCallback
{
    override fun fix(holder: LinkHolder)
    {
        holder.setColor(Color.parseColor("#03a9f4"))
        holder.setUnderLine(false)
    }
}
