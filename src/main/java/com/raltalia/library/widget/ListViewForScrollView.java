package com.raltalia.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Height is always measured with AT_MOST and a huge bound, so the list takes the full height of
 * all its rows.
 */
public class ListViewForScrollView extends ListView {

    public ListViewForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewForScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ListViewForScrollView(Context context) {
	        super(context);
	    }

	    @Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        // Largest size a measure spec can hold, so the list shows all its rows inside a ScrollView
	        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	        // The parent's height spec is ignored; only the width spec is passed through
	        // unchanged.
	        super.onMeasure(widthMeasureSpec, expandSpec);
	    }
}
