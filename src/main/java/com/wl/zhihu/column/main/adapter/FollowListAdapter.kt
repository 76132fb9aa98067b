/*
 * Binds each FeedItem of the follow feed to a recycled row: the actor's name, a relative time with
 * the action text, the avatar, a title picked by target type, the excerpt, the cover picture, the
 * video thumbnail and the vote and comment counts. Every picture loads through Glide with the
 * adapter's mContext. Items whose target_type is "moments_pin" get extra handling: their raw text
 * is rendered through RichText with ColorTextStyle, and their first image is shown. A tap on that
 * image is handed to PhotoPreviewClickListener, which reaches back through contextOf() to start
 * the preview.
 */
package com.wl.zhihu.column.main.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raltalia.library.util.DateUtils
import com.wl.zhihu.column.R
import com.wl.zhihu.column.main.link.RoundedCornersTransformation
import com.wl.zhihu.column.main.model.feed2.FeedItem
import com.zzhoujay.richtext.RichText
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * BaseQuickAdapter inflates item_follow by default and calls convert once for each row it binds.
 */
class FollowListAdapter constructor(layoutResId: Int = R.layout.item_follow) : BaseQuickAdapter<FeedItem, BaseViewHolder>(layoutResId)
{

    override fun convert(helper: BaseViewHolder, item: FeedItem)
    {
        // An actor with a null or empty name falls back to its title, so a name of "" shows the
        // title instead.
        val actorName = item.source?.actor?.name
        helper.setText(R.id.tv_name, if (actorName.isNullOrEmpty()) item.source?.actor?.title else item.source?.actor?.name)

        // A null action_time becomes 0L. The timestamp is formatted to a string with this pattern
        // and parsed back with the same pattern into a Date for the relative text. A "·" is then
        // appended to separate it from the action text.
        val formatDate = DateUtils.toRelativeTime(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(DateUtils.formatTime(item.source?.action_time
                ?: 0L, "yyyy-MM-dd HH:mm:ss"))) + "·"
        helper.setText(R.id.tv_detail, formatDate + item.source?.action_text)


        // The avatar prefers avatar_url and falls back to image_url when that is null or empty,
        // then is cropped to a circle.
        val avatarUrl = item.source?.actor?.avatar_url
        Glide.with(mContext)
                .load(if (avatarUrl.isNullOrEmpty()) item.source?.actor?.image_url else avatarUrl)
                .apply(RequestOptions().circleCrop())
                .transition(DrawableTransitionOptions().crossFade())
                .into(helper.getView<ImageView>(R.id.iv_avatar))

        // A "topic" target uses its name, an "answer" uses its question's title, and every other
        // type uses its own title.
        val title: String? = when (item.target?.type)
        {
            "topic" -> item.target?.name
            "answer" -> item.target?.question?.title
            else -> item.target?.title
        }

        helper.setText(R.id.tv_title, title)
        // The second argument acts as a visibility flag here, so the title view shows only when
        // the title is non-empty.
        helper.setGone(R.id.tv_title, !TextUtils.isEmpty(title))
        // For moments pins, this excerpt is replaced below by the rendered raw text, if a raw
        // block exists.
        helper.setText(R.id.tv_content, item.target?.excerpt)

        val photoCover = helper.getView<ImageView>(R.id.photo_cover)
        photoCover.visibility = if (item.target?.image_url.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(mContext)
                .load(item.target?.image_url ?: "")
                .transition(DrawableTransitionOptions().crossFade())
                .transform(RoundedCornersTransformation(mContext, 5))
                .into(photoCover)

        // The video block shows only when extra_info carries a non-empty url, although the
        // thumbnail is loaded in both cases.
        helper.setGone(R.id.video_partent, !item.target?.extra_info?.url.isNullOrEmpty())
        val videoCover = helper.getView<ImageView>(R.id.iv_video)
        Glide.with(mContext)
                .load(item.target?.thumbnail ?: "")
                .transition(DrawableTransitionOptions().crossFade())
                .transform(RoundedCornersTransformation(mContext, 5))
                .into(videoCover)

        //文章或回答的赞同数
        helper.setText(R.id.tv_dz, if (item.target?.voteup_count == "0") "" else item.target?.voteup_count)
        //评论数
        helper.setText(R.id.tv_comment, if (item.target?.comment_count == "0") "评论" else item.target?.comment_count)
        //是否包含图片
        val photo_collect = helper.getView<ImageView>(R.id.photo_collect)
        // A null content list makes the check false, so the picture stays GONE.
        photo_collect.visibility = if (item.target?.content?.any { it.type == "image" } == true) View.VISIBLE else View.GONE
        // A recycled row drops the earlier item's picture and tap; a moments item sets its own below.
        Glide.with(mContext).clear(photo_collect)
        photo_collect.setOnClickListener(null)

        //如果是知乎动态 只显示第一张图片
        if (item.target_type == "moments_pin")
        {
            val tv_content = helper.getView<TextView>(R.id.tv_content)
            // Only the first content block with fold_type "raw" is rendered. If there is none, the
            // excerpt set above remains.
            val rawContent = item.target?.content?.firstOrNull { it.fold_type == "raw" }
            rawContent?.let {
                RichText.from(it.own_text)
                        .autoFix(true)
                        .linkFix(ColorTextStyle)
                        .into(tv_content)
            }

            val imageList = item.target?.content?.filter { it.type == "image" }
            //ImageView 是否根据图片大小 自动调整控件大小
            photo_collect.adjustViewBounds = true
            // Only the first image is loaded and made tappable. An item with no image blocks keeps
            // the cleared view and the null listener.
            imageList?.firstOrNull()?.let {
                Glide.with(mContext)
                        .load(it.url)
                        .transition(DrawableTransitionOptions().crossFade())
                        .into(photo_collect)
                photo_collect.setOnClickListener(PhotoPreviewClickListener(it, photo_collect, this, item, helper))
            }
        }

    }

    /**
     * Exposes BaseQuickAdapter's mContext so the click listener can start an activity from it.
     */
    fun contextOf(): Context
    {
        return mContext
    }
}
