/*
 * Opens PreviewPhotoActivity when a moments-pin image is tapped. It passes that one card's URL as
 * a single-element ArrayList under the "imageList" extra. The context comes from the adapter
 * through contextOf() at tap time.
 */
package com.wl.zhihu.column.main.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.wl.zhihu.column.main.column.PreviewPhotoActivity
import com.wl.zhihu.column.main.model.feed2.CardContent
import com.wl.zhihu.column.main.model.feed2.FeedItem

internal class PhotoPreviewClickListener(private val content: CardContent, view: ImageView, private val adapter: FollowListAdapter, item: FeedItem, holder: BaseViewHolder) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        val context = adapter.contextOf()
        val intent = Intent(adapter.contextOf(), PreviewPhotoActivity::class.java)
        intent.putExtra("imageList", arrayListOf(content.url))
        context.startActivity(intent)
    }
}
