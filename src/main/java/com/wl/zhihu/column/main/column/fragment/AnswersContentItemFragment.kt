/*
 * Shows one answer. On the first resume, a coroutine fetches the answer page on the IO dispatcher
 * through Jsoup. It injects a previewImage script, rewrites the images so a tap calls that script,
 * and loads the result into a fresh BaseWebView. Loading then triggers an AnswerApi request whose
 * result fills the author avatar, name and headline. answerId feeds the page URL and the request,
 * and bindAnswer later overwrites it. pageJob ties the fetch to the view's lifetime.
 */
package com.wl.zhihu.column.main.column.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.raltalia.library.util.ToastUtil
import com.wl.zhihu.column.R
import com.wl.zhihu.column.main.base.BaseFragment
import com.wl.zhihu.column.main.base.BaseRequest
import com.wl.zhihu.column.main.column.BaseWebView
import com.wl.zhihu.column.main.link.PreferenceUtil
import com.wl.zhihu.column.main.link.UrlRouter
import com.wl.zhihu.column.main.model.hottag.Answer
import com.wl.zhihu.column.main.request.AnswerApi

import app.log.Logger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jsoup.Jsoup

import java.io.IOException

@SuppressLint("ValidFragment")
class AnswersContentItemFragment(private var answerId: String?) : BaseFragment() {

    // The fragment manager restores a fragment through this after a turn or a restart; the
    // activity then replaces it with one for its answer.
    constructor() : this(null)

    /**
     * This makes the fetch run once per instance; later resumes keep the page already shown.
     */
    private var resumed: Boolean = false

    // The page fetch; cancelled with the view, whose widgets it fills.
    private var pageJob: Job? = null

    //获取页面的html
    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
            val url = String.format("%s/appview/answer/%s", PreferenceUtil.getWebHost(requireContext()), answerId)
            Logger.debug(url)
            // getHtml moves to IO and back, so loadHtml runs on the main thread. Only an
            // IOException is caught and shown as a toast.
            pageJob = GlobalScope.launch(Dispatchers.Main) {
                try {
                    loadHtml(getHtml(url))
                } catch (e: IOException) {
                    ToastUtil.show(context, e.message)
                }
            }

        }
    }

    suspend fun getHtml(url: String): String {
        return withContext(Dispatchers.IO) {
            //网络请求使用jsoup框架
            val doc = Jsoup.connect(url).get()
            // This defines previewImage inside the page; the function forwards to
            // window.android.previewImage.
            doc.body()
                    .append(buildPreviewScript())
            // In this first pass, only placeholder images (src starting with "data:image") are
            // listed, by their data-actualsrc, so the preview list holds only those.
            val images = doc.select("img[src]")
            val imageSources = mutableListOf<String>()
            images.forEach {
                var src = it.attr("src")
                if (src.startsWith(prefix = "data:image")) {
                    src = it.attr("data-actualsrc")
                    imageSources.add(src)
                }
            }
            // In the second pass, placeholders take their data-actualsrc as src. Every image gets
            // an onClick, and its first argument is always data-actualsrc, even when src was kept.
            images.forEach {
                var src = it.attr("data-actualsrc")
                if (it.attr("src").startsWith(prefix = "data:image")) {
                    it.attr("src", src)
                }
                // The list is encoded twice: once to JSON array text, then into a JS string
                // literal. So ["a.jpg"] arrives in the page as the string "[\"a.jpg\"]".
                it.attr("onClick", "previewImage(${JSON.toJSONString(src)},${JSON.toJSONString(JSON.toJSONString(imageSources))})")
            }
            return@withContext doc.toString()
        }
    }

    private fun loadHtml(html: String) {
        // Each call builds a new WebView and clears the frame first, so only one page is shown.
        val webView = BaseWebView(context)
        val answersContentFrameLayout = requireView().findViewById<ViewGroup>(R.id.answersContentFrameLayout)
        answersContentFrameLayout.removeAllViews();
        answersContentFrameLayout.addView(webView);
        //Formatting your HTML for a Short Block of Text
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        webView.setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                // Measuring with unspecified specs after load lets the view size itself to its
                // content.
                view?.measure(widthMeasureSpec, heightMeasureSpec);
            }

            // Every link tap goes to UrlRouter, and its return value decides whether the WebView
            // loads it. A detached fragment falls back to the default.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val context = context
                return if (context != null) {
                    UrlRouter.openUrl(context, request?.getUrl().toString(), "")
                } else super.shouldOverrideUrlLoading(view, request)
            }
        })
        //网络请求
        requestAnswer(answerId)
    }

    /**
     * 通过answerId获取答案内容请求
     */
    private fun requestAnswer(answerId: String?) {
        AnswerApi(this).getAnswer(object : BaseRequest.ResultCallback<Answer>() {
            override fun onResult(result: Answer?) {
                super.onResult(result)
                // A null result also passes this check, because ?. yields null, and bindAnswer
                // ignores it.
                if (result?.error == null) {
                    bindAnswer(result)
                } else {
                    ToastUtil.show(context, result.error?.message)
                }
            }
        }, answerId)
    }


    private fun buildPreviewScript(): String {
        return StringBuffer()
                .append("<script type=\"text/javascript\">")
                .append("function previewImage(imagePath, imageList){")
                .append("window.android.previewImage(imagePath , imageList);")
                .append("}")
                .append("</script>")
                .toString()
    }


    private fun bindAnswer(answer: Answer?) {
        answer?.let {
            // The id is replaced by the question's id after the page URL was built, so only later
            // uses see it.
            answerId = it.question.id;
            //头像
            Glide.with(this)
                    .load(it.author.avatar_url.replace("_s", "_m"))
                    .error(R.mipmap.dz_account)
                    .circleCrop()
                    .transition(DrawableTransitionOptions().crossFade())
                    .into(requireView().findViewById<ImageView>(R.id.answersContentAuthImage));

            //名稱
            requireView().findViewById<TextView>(R.id.answersContentName).text = it.author.name
            //头條
            requireView().findViewById<TextView>(R.id.answersContentNameHeadLine).text = it.author.headline
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling keeps the fetch from reaching loadHtml, whose requireView would throw once
        // the view is gone.
        pageJob?.cancel()
    }

    override fun initView(view: View?) {

    }

    override fun initData(bundle: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_answers_content_item
    }
}
