/*
 * Routes a tapped URL to the matching in-app screen, or hands it to the system viewer with
 * ACTION_VIEW. openUrl sorts URLs into families: those under the configured web host, the
 * link-redirect prefix, the column-site prefix, the "zhihu:" scheme, and everything else. Inside
 * each family, substring checks on the path or the whole URL pick the target Activity. The id or
 * URL is passed as an Intent extra. The Boolean result tells the caller whether it still has to
 * load the URL itself.
 */
package com.wl.zhihu.column.main.link

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.apkfuns.logutils.LogUtils
import com.wl.zhihu.column.main.PlayVideoActivity
import com.wl.zhihu.column.main.collection.CollectionDetailListActivity
import com.wl.zhihu.column.main.column.ColumnDetailActivity
import com.wl.zhihu.column.main.column.ColumnItemContentActivity
import com.wl.zhihu.column.main.column.SearchListActivity
import com.wl.zhihu.column.main.hot.AnswersContentActivity
import com.wl.zhihu.column.main.model.recommend.CardExtra
import com.wl.zhihu.column.main.question.QuestionWithAnswerListActivity

/**
 *
 * Url 跳转路由
 */
class UrlRouter {
    companion object {
        /**
         * Returns false only for three cases, so the caller can load them itself: "/zvideo" URLs
         * on the web host, a column-site URL with no path segments, and unmatched URLs containing
         * "video". Every other path starts an Activity, or hands a card to IntentRouter, and
         * returns true.
         */
        fun openUrl(context: Context, url: String, columnId: String?):Boolean{
            LogUtils.v(url)
            // Appending "/" makes sure the host is matched whole, not as the prefix of a longer
            // host name.
            if (url.startsWith(PreferenceUtil.getWebHost(context) + "/")){
                val urlLink = Uri.parse(url)
                val pathSegments = urlLink.encodedPath?.split("/")
                if (pathSegments?.isEmpty() == true){
                    return true
                }
                // Splitting the raw encoded path keeps empty segments, so "/question/1/answer/2"
                // gives ["", "question", "1", "answer", "2"] and pathLast is "2".
                val pathLast = pathSegments?.last()
                // This test comes before the "question/" test, so "/question/1/answer/2" opens the
                // answer screen with id "2", not the question screen.
                if (urlLink.encodedPath?.contains("answer")==true){
                    // 跳转到答案列表页面
                    val answerIntent = Intent(context, AnswersContentActivity::class.java)
                    answerIntent.putExtra("id", pathLast)
                    context.startActivity(answerIntent)
                }else if (urlLink.encodedPath?.contains("appview/p") == true){
                    val articleIntent = Intent(context, ColumnItemContentActivity::class.java)
                    articleIntent.putExtra("id", pathLast)
                    context.startActivity(articleIntent)
                }else if (url.contains("/zvideo")){
                    return false;
                }else if (url.contains("video")){
                    // 点击问题的视频，跳转到播放页
                    val videoIntent = Intent(context, PlayVideoActivity::class.java)
                    videoIntent.putExtra("url", url)
                    context.startActivity(videoIntent)
                } else if (url.contains("question/")){
                    val questionIntent = Intent(context, QuestionWithAnswerListActivity::class.java)
                    questionIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // This uses the decoded pathSegments rather than the split above. That list
                    // drops empty segments, so "/question/42/" still gives id "42".
                    val pathSegments = Uri.parse(url).pathSegments
                    questionIntent.putExtra("id", pathSegments.last())
                    context.startActivity(questionIntent)
                }else if (url.contains("/search")){
                    val searchIntent = Intent(context, SearchListActivity::class.java)
                    // The decoded "q" parameter becomes the search text; it is null when the URL
                    // has no "q".
                    searchIntent.putExtra("searchContent", Uri.parse(url).getQueryParameter("q"))
                    context.startActivity(searchIntent)
                }else if (url.contains("collection")){
                    var collectionIntent = Intent(context, CollectionDetailListActivity::class.java)
                    collectionIntent.putExtra("id", pathLast)
                    context.startActivity(collectionIntent)
                }else{
                    // Web-host URLs that no rule matched go to whatever app handles ACTION_VIEW.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }else if (url.contains("https://link.zhihu.com/")){
                // The decoded "target" parameter holds the real destination; only "video" targets
                // open the player, and the player gets the target rather than the redirect URL.
                val targetUrl = Uri.parse(url).getQueryParameter("target")
                if (targetUrl?.contains("video") == true){
                    val videoIntent = Intent(context, PlayVideoActivity::class.java)
                    videoIntent.putExtra("url", targetUrl)
                    context.startActivity(videoIntent)
                }else{
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }else if (url.contains("https://zhuanlan.zhihu.com/")){
                // 没有columnId时打开文章，否则进入专栏的详情页
                if (TextUtils.isEmpty(columnId)) {
                    // 打开文章详情
                    var intent = Intent(context, ColumnItemContentActivity::class.java)
                    val urlLink = Uri.parse(url)
                    val pathSegments = urlLink.pathSegments
                    // The site's root has no article: the WebView loads it itself.
                    intent.putExtra("id",pathSegments.lastOrNull() ?: return false)
                    context.startActivity(intent)
                } else {
                    // 进入专栏的详情页
                    var columnIntent = Intent(context, ColumnDetailActivity::class.java)
                    columnIntent.putExtra("id", columnId)
                    context.startActivity(columnIntent)
                }
            } else if (url.startsWith("zhihu:")){
                // zhihu:/{id} 形式的视频链接
                var zvideoId = Uri.parse(url).encodedPath?.substring("/".length)
                val cardExtra = CardExtra()
                cardExtra.type = "zvideo"
                cardExtra.id = zvideoId?:""
                IntentRouter.openRecommend(context,cardExtra)
            }else{
                // Unmatched video URLs are left for the caller to load.
                if (url.contains("video")){
                    return false;
                }
                // 其他
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            return true
        }
    }
}
