/*
 * Turns <customfont color=… size=…> tags met during Html.fromHtml into color and size spans on the
 * output text. An opening tag records where its text starts. A closing tag reads the attributes
 * and applies its spans, or defers them while an outer customfont tag is still open and applies
 * them when that outer tag closes. Attributes are read by reflection from the parser's internal
 * fields, so a parser without those fields pushes no attribute map for the tag.
 */
package com.wl.zhihu.column.main.link;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Stack;

import org.xml.sax.XMLReader;

public class CustomFontTagHandler implements Html.TagHandler {
    /**
     * Attribute maps; one is pushed each time readAttributes succeeds, on opening and closing tags
     * alike.
     */
    private Stack<HashMap<String, String>> attrStack = new Stack();
    /**
     * Output length at each opening tag that is still waiting for its close.
     */
    final Stack<Integer> startStack = new Stack();
    /**
     * Spans of inner tags that closed while an outer tag was still open.
     */
    final Stack<SpanInfo> spanStack = new Stack();

    /**
     * Range and raw color and size strings of a deferred span.
     */
    class SpanInfo {
        int start;
        int end;
        String color;
        String size;

        public SpanInfo(int start, int end, String color, String size) {
            this.start = start;
            this.end = end;
            this.color = color;
            this.size = size;
        }

        public String getColor() {
            return this.color;
        }

        public int getEnd() {
            return this.end;
        }

        public int getStart() {
            return this.start;
        }

        public String getSize() {
            return this.size;
        }
    }

    public CustomFontTagHandler() {
    }

    @SuppressWarnings("unchecked")
    private void readAttributes(XMLReader xmlReader) {
        try {
            // Walks from the parser's element to its attribute set and then to that set's data
            // array and count. Any failure is caught and leaves attrStack unchanged.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // Each attribute takes five slots in data: its name at offset 1, its value at offset 4.
            HashMap attributes = new HashMap();
            for (int i = 0; i < len; i++) {
                attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
            }
            attrStack.push(attributes);

        } catch (Exception e) {
        }

    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("customfont")) {
            readAttributes(xmlReader);
            if (opening) {
                recordStart(tag, output, xmlReader);
            } else {
                applySpans(tag, output, xmlReader);
            }
        }

    }

    public void applySpans(String tag, Editable output, XMLReader xmlReader) {
        int end = output.length();
        try {
            // An unmatched close finds the stack empty; the exception is caught and the tag adds
            // no span.
            int start = startStack.pop();

            // Pops the map that readAttributes pushed for this closing tag.
            HashMap attributes = attrStack.pop();
            String color = (String) attributes.get("color");
            String size = (String) attributes.get("size");
            
            // Worked nesting: in "<customfont color=a>x<customfont
            // size=12px>y</customfont>z</customfont>" the inner close covers 1..2 and is deferred,
            // because the outer start is still stacked. The outer close covers 0..3, applies its
            // own spans and then the deferred one.
            if (startStack.size() > 0) {
                spanStack.push(new SpanInfo(start, end, color, size));
            } else {
                if (!TextUtils.isEmpty(color)) {
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if(!TextUtils.isEmpty(size)){
                    // The size is cut at "px", so "14px" gives 14, which is applied as 14 dip
                    // because the second argument is true.
                    String[] strArr=size.split("px");
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Integer.parseInt(strArr[0]), true);
                    output.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A bad color or size throws, and the catch then skips every span not yet set.
                while (spanStack.size() > 0) {
                    SpanInfo spanInfo = spanStack.pop();
                    int spanStart = spanInfo.getStart();
                    int spanEnd = spanInfo.getEnd();
                    String spanColor = spanInfo.getColor();
                    String spanSize = spanInfo.getSize();
                    if (!TextUtils.isEmpty(spanColor)) {
                        output.setSpan(new ForegroundColorSpan(Color.parseColor(spanColor)), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if(!TextUtils.isEmpty(spanSize)){
                        String[] strArr=spanSize.split("px");
                        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Integer.parseInt(strArr[0]), true);
                        output.setSpan(absoluteSizeSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void recordStart(String tag, Editable output, XMLReader xmlReader) {
        // The span starts at the first character written after the tag.
        startStack.push(output.length());

    }
}
