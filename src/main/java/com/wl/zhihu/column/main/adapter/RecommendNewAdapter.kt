/*
 * Binds recommendation feed items to rows of a BaseQuickAdapter list. convert fills the title,
 * content, image and video cover right away. It also starts a coroutine that turns the source-line
 * and footline element strings into typed objects through parseDataToMap, then fills in the
 * author, author description, avatar and foot text. Stamping the row with its item before the
 * coroutine starts lets late results be dropped once the row shows another item. getItemId takes
 * its id from each item's extra id.
 */
package com.wl.zhihu.column.main.adapter

import android.widget.ImageView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.raltalia.library.util.DisplayUtil
import com.wl.zhihu.column.R
import com.wl.zhihu.column.main.link.RoundedCornersTransformation
import com.wl.zhihu.column.main.model.recommend.CardCover
import com.wl.zhihu.column.main.model.recommend.ImageInfo
import com.wl.zhihu.column.main.model.recommend.RecommendItem
import com.wl.zhihu.column.main.model.recommend.TextContent
import com.apkfuns.logutils.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecommendNewAdapter(layoutResId: Int = R.layout.item_recommend_new_layout) : BaseQuickAdapter<RecommendItem,BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: RecommendItem) {

        val commonCard = item.common_card
        val feedContent = commonCard?.feed_content
        // A null extra or type makes the comparison false, so only items typed zvideo log their
        // source-line elements.
        if (item.extra?.type?.let { it == "zvideo" } == true){
            LogUtils.i(feedContent?.source_line?.elements)
        }
        // Source and foot lines are parsed on the IO dispatcher. These views are set on the main
        // thread only after both maps are ready, and only if the row still shows this item.
        helper.itemView.tag = item
        GlobalScope.launch(Dispatchers.Main){
            val list = feedContent?.source_line?.elements
            // Each call suspends while it parses on IO, so the source line is parsed completely
            // before the footline starts.
            val map = parseDataToMap(list)
            val footList = commonCard?.footline?.elements
            val footMap = parseDataToMap(footList,true)
            // The check uses reference identity, so an equal but different item object on the
            // rebound row also counts as stale.
            if (helper.itemView.tag !== item) return@launch
            // The safe casts give null when the key is missing, so a source line with no bold text
            // leaves the author null.
            val author = map["author"] as? TextContent
            val authorDesc = map["authorDesc"] as? TextContent
            val avatar = map["avatar"] as? CardCover
            val text = footMap["text"] as? TextContent
            val avatarUrl = avatar?.image?.image_url
            // Going by the adapter library, true makes the view visible and false makes it gone,
            // so the avatar shows only for a non-empty URL.
            helper.setGone(R.id.avatarIv,!avatarUrl.isNullOrEmpty())
            helper.setText(R.id.authorTv,author?.panel_text)
            helper.setText(R.id.authorDescTv,authorDesc?.panel_text)
            helper.setText(R.id.footTextTv,text?.panel_text)
            // The avatar is requested at 20dp by 20dp and cropped to a circle.
            Glide.with(mContext)
                .load(avatarUrl)
                .transition(DrawableTransitionOptions().crossFade())
                .override(DisplayUtil.dp2px(mContext,20f),DisplayUtil.dp2px(mContext, 20f))
                .circleCrop()
                .into(helper.getView<ImageView>(R.id.avatarIv))
        }

        helper.setText(R.id.titleTv,feedContent?.title?.panel_text)
        helper.setText(R.id.contentTv,feedContent?.content?.panel_text)
        val imageUrl = feedContent?.image?.image_url
        helper.setGone(R.id.imageIv,!imageUrl.isNullOrEmpty())
        // The video block is visible only when the card style is exactly BIG_IMAGE.
        helper.setGone(R.id.videoLayout,commonCard?.style == "BIG_IMAGE")
        // The cover loads only when the whole chain down to the thumbnail URL is non-null.
        feedContent?.video?.thumbnail?.image_url?.let {
            Glide.with(mContext)
                .load(it)
                .transition(DrawableTransitionOptions().crossFade())
                .override(DisplayUtil.dp2px(mContext,105f),DisplayUtil.dp2px(mContext, 75f))
                .transform(RoundedCornersTransformation(mContext,5))
                .into(helper.getView<ImageView>(R.id.videoCoverIv))
        }
        imageUrl?.let {
            Glide.with(mContext)
                .load(it)
                .transition(DrawableTransitionOptions().crossFade())
                .override(DisplayUtil.dp2px(mContext,105f),DisplayUtil.dp2px(mContext, 75f))
                .transform(RoundedCornersTransformation(mContext,5))
                .into(helper.getView<ImageView>(R.id.imageIv))
        }
    }

    /**
     * A null item, extra or id gives 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.extra?.id?.toLong() ?: 0

    /**
     * Each element is a JSON object whose values are themselves JSON text. Each value is parsed
     * again into a type chosen by its key, and keys with no branch are skipped. A null list
     * returns an empty map. Later elements overwrite earlier ones that use the same key. For
     * example, two text elements, one with weight BOLD and one without, end up under author and
     * authorDesc.
     */
    private suspend fun parseDataToMap(elements: List<String>?,isFootLine: Boolean = false): HashMap<String,Any> {
        return withContext(Dispatchers.IO) {
            val map = HashMap<String,Any>()
            elements?.forEach {
                val sourceLineMap = JSON.parseObject(it, LinkedStringMapType())
                sourceLineMap.keys.forEach { key ->
                    when(key){
                        "avatar" ->{
                            val avatarBean = JSON.parseObject(sourceLineMap[key], CardCover::class.java)
                            map[key] = avatarBean
                        }
                        "icon" ->{
                            val icon = JSON.parseObject(sourceLineMap[key], ImageInfo::class.java)
                            map[key] = icon
                        }
                        "image" ->{
                            val image = JSON.parseObject(sourceLineMap[key], ImageInfo::class.java)
                            map[key] = image
                        }
                        "text" -> {
                            val text = JSON.parseObject(sourceLineMap[key], TextContent::class.java)
                            // The footline keeps its text under the raw key, and convert reads it
                            // from there.
                            if (isFootLine) {
                                map[key] = text
                            } else {
                                // Bold text in the source line is the author, the rest is the author description
                                if ("BOLD" == text.weight) {
                                    map["author"] = text
                                } else {
                                    map["authorDesc"] = text
                                }
                            }
                        }
                    }
                }
            }
            // This is returned from the IO context to the caller's dispatcher, which is Main in
            // convert.
            map
        }
    }
}
