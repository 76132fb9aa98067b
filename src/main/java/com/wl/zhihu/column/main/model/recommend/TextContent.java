/*
 * Text styling for a card: max_line, color, size, weight and panel text.
 */
package com.wl.zhihu.column.main.model.recommend;

public class TextContent {
    public int max_line;
    public String color;
    public int size;
    public String weight;
    public String panel_text;

}
