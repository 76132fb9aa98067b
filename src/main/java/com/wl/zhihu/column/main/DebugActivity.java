/*
 * Debug screen that parses a fixed HTML code sample with Jsoup, logs its body text and its code
 * text, then shows the code as markdown. The code text is wrapped in a triple-backtick fence and
 * rendered with RichText into the content TextView. loadSampleDocument runs from initData and
 * needs resultView, so initView must already have set it.
 */
package com.wl.zhihu.column.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wl.zhihu.column.R;
import com.wl.zhihu.column.main.base.BaseActivity;
import com.zzhoujay.richtext.RichType;

import app.log.Logger;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DebugActivity extends BaseActivity {
    /**
     * Starts as an escaped HTML snippet. loadSampleDocument overwrites it with the markdown built
     * from that snippet.
     */
    private String htmlSource = "<div class=\"\\&quot;highlight\\&quot;\">   <pre><code class=\"\\&quot;language-cpp\\&quot;\"><span></span><span class=\"\\&quot;kt\\&quot;\">int</span> <span class=\"\\&quot;nf\\&quot;\">main</span><span class=\"\\&quot;p\\&quot;\">(</span><span class=\"\\&quot;kt\\&quot;\">int</span> <span class=\"\\&quot;n\\&quot;\">argc</span><span class=\"\\&quot;p\\&quot;\">,</span> <span class=\"\\&quot;kt\\&quot;\">char</span> <span class=\"\\&quot;o\\&quot;\">*</span><span class=\"\\&quot;n\\&quot;\">argv</span><span class=\"\\&quot;p\\&quot;\">[])</span>\\n<span class=\"\\&quot;p\\&quot;\">{</span>\\n  <span class=\"\\&quot;k\\&quot;\">static_assert</span><span class=\"\\&quot;p\\&quot;\">(</span><span class=\"\\&quot;mi\\&quot;\">0</span> <span class=\"\\&quot;o\\&quot;\">&gt;</span> <span class=\"\\&quot;mi\\&quot;\">0</span><span class=\"\\&quot;p\\&quot;\">,</span> <span class=\"\\&quot;s\\&quot;\">\\&quot;oops\\&quot;</span><span class=\"\\&quot;p\\&quot;\">);</span> <span class=\"\\&quot;c1\\&quot;\">// C++11</span>\\n  <span class=\"\\&quot;k\\&quot;\">static_assert</span><span class=\"\\&quot;p\\&quot;\">(</span><span class=\"\\&quot;mi\\&quot;\">0</span> <span class=\"\\&quot;o\\&quot;\">&gt;</span> <span class=\"\\&quot;mi\\&quot;\">0</span><span class=\"\\&quot;p\\&quot;\">);</span>         <span class=\"\\&quot;c1\\&quot;\">// C++17</span>\\n  <span class=\"\\&quot;k\\&quot;\">return</span> <span class=\"\\&quot;mi\\&quot;\">0</span><span class=\"\\&quot;p\\&quot;\">;</span>\\n<span class=\"\\&quot;p\\&quot;\">}</span>\\n</code></pre>  </div>";
    private TextView resultView;
    private void loadSampleDocument() {
        Document doc = Jsoup.parse(htmlSource);


        // Logs the whole body text first, then only the text of the code elements, so the two can
        // be compared in the log.
        Logger.debug(doc.body().text());
        Logger.debug(doc.select("code").text());

        // Replaces the literal text of two backslashes followed by n with a <br/> tag. The fence
        // lines around it make the markdown renderer treat the result as one code block.
        htmlSource = "``` \n"+doc.select("code").text().replace("\\\\n", "<br/>")+"\n ```";

        renderMarkdown(htmlSource);
    }
    private void renderMarkdown(String text){
        // Builds a markdown rendering of the text; clickable enables link taps, and into binds the
        // result to the view.
        final com.zzhoujay.richtext.RichTextConfig.RichTextConfigBuild richText = com.zzhoujay.richtext.RichText.from(text, RichType.markdown);
        richText.clickable(true);
        richText.into(resultView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadSampleDocument();
    }

    @Override
    protected void initView() {
        Toolbar toolbar = this.findView(R.id.toolbar);
        toolbar.setTitle("调试");
        setSupportToolbar(toolbar);
        // Only valid after setSupportToolbar has installed the toolbar as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        resultView = findView(R.id.content);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug;
    }
}
