package com.solvolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Reports its full content height so it can sit inside a scrolling parent.
 */
public class ListForScrollView extends ListView {
	public ListForScrollView(Context context) {
		super(context);
	}

	public ListForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListForScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a spec hold the mode, hence the shift by 2.
		int heightSpec;

		// Measure with the largest height a spec can hold so every item is laid out
		heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, heightSpec);

	}



}
