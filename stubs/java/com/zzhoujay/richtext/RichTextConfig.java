// Stand-in for RichText 3.0 (not served): the options of one render. RichTextConfigBuild collects
// them and into(TextView) renders the source into the view.
package com.zzhoujay.richtext;

import android.widget.TextView;

import com.zzhoujay.richtext.callback.LinkFixCallback;

public class RichTextConfig {
    final String source;
    final RichType richType;
    final boolean clickable;
    final LinkFixCallback linkFixCallback;

    private RichTextConfig(RichTextConfigBuild build) {
        this.source = build.source;
        this.richType = build.richType;
        this.clickable = build.clickable;
        this.linkFixCallback = build.linkFixCallback;
    }

    public static class RichTextConfigBuild {
        private final String source;
        private final RichType richType;
        private boolean clickable;
        private LinkFixCallback linkFixCallback;

        RichTextConfigBuild(String source, RichType richType) {
            this.source = source;
            this.richType = richType;
        }

        /** Fits images to the view width in the real library; this stand-in loads no images. */
        public RichTextConfigBuild autoFix(boolean autoFix) {
            return this;
        }

        /** Links respond to taps (LinkMovementMethod) when true. */
        public RichTextConfigBuild clickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        public RichTextConfigBuild linkFix(LinkFixCallback callback) {
            this.linkFixCallback = callback;
            return this;
        }

        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(this));
            // Parses and sets the text synchronously, inside into(), unlike the library, which
            // parses in the background by default and sets the text later.
            richText.generateAndSet(textView);
            return richText;
        }
    }
}
