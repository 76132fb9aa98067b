// Stand-in for RichText 3.0 (not served): renders HTML (through HtmlCompat) or markdown's ```
// code blocks (other markdown stays plain text) into a TextView, styling each link through the
// LinkFixCallback. It loads no images: <img> tags show nothing.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

public class RichText {
    private static final int CODE_BACKGROUND = 0xFFF2F2F2;

    private final RichTextConfig config;

    RichText(RichTextConfig config) {
        this.config = config;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return from(source, RichType.html);
    }

    public static RichTextConfig.RichTextConfigBuild from(String source, RichType richType) {
        return new RichTextConfig.RichTextConfigBuild(source, richType);
    }

    /** The real library keeps its image cache there; this stand-in loads no images, so keeps none. */
    public static void initCacheDir(Context context) {
    }

    void generateAndSet(TextView textView) {
        String source = config.source == null ? "" : config.source;
        SpannableStringBuilder text = config.richType == RichType.markdown
                ? markdown(source) : new SpannableStringBuilder(html(source));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            LinkHolder holder = new LinkHolder(span.getURL());
            if (config.linkFixCallback != null) {
                config.linkFixCallback.fix(holder);
            }
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(holder), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (config.clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }

    private static Spanned html(String source) {
        Html.ImageGetter noImages = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                Drawable empty = new ColorDrawable(Color.TRANSPARENT);
                empty.setBounds(0, 0, 0, 0);
                return empty;
            }
        };
        return HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY, noImages, null);
    }

    private static SpannableStringBuilder markdown(String source) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        int codeStart = -1;
        for (String line : source.split("\n", -1)) {
            if (line.trim().startsWith("```")) {
                if (codeStart < 0) {
                    codeStart = out.length();
                } else {
                    code(out, codeStart);
                    codeStart = -1;
                }
                continue;
            }
            out.append(line).append('\n');
        }
        if (codeStart >= 0) {
            // An unclosed fence runs to the end of the text.
            code(out, codeStart);
        }
        while (out.length() > 0 && out.charAt(out.length() - 1) == '\n') {
            out.delete(out.length() - 1, out.length());
        }
        return out;
    }

    private static void code(SpannableStringBuilder out, int start) {
        out.setSpan(new TypefaceSpan("monospace"), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        out.setSpan(new BackgroundColorSpan(CODE_BACKGROUND), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** A link drawn in the colour and underline its LinkHolder ended with. */
    private static class LinkSpan extends URLSpan {
        private final int color;
        private final boolean underLine;

        LinkSpan(LinkHolder holder) {
            super(holder.getUrl());
            this.color = holder.getColor();
            this.underLine = holder.isUnderLine();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setUnderlineText(underLine);
        }
    }
}
