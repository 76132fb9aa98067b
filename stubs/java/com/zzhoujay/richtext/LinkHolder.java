// Stand-in for RichText 3.0 (not served): one link's URL and its look (colour, underline), handed
// to LinkFixCallback.
package com.zzhoujay.richtext;

import android.graphics.Color;

import androidx.annotation.ColorInt;

public class LinkHolder {
    private final String url;
    private int color = Color.parseColor("#4e6b8c");
    private boolean underLine = true;

    LinkHolder(String url) {
        this.url = url;
    }

    String getUrl() {
        return url;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    int getColor() {
        return color;
    }

    boolean isUnderLine() {
        return underLine;
    }
}
