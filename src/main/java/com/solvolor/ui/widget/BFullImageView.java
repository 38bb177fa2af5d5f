/*
 * AsyncImageView that keeps its drawable's aspect ratio: after normal measuring it sets the height
 * from the available width, capped by maxHeight.
 */
package com.solvolor.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class BFullImageView extends AsyncImageView {

    public BFullImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BFullImageView(Context context) {
        super(context);
        // With no explicit maximum, 0 is replaced so the cap does not limit the height.
        if (maxHeight == 0) {
            maxHeight = Integer.MAX_VALUE;
        }
    }
    
    private int maxHeight;

    @Override
    public void setMaxHeight(int maxHeight) {
        super.setMaxHeight(maxHeight);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Drawable d = getDrawable();
        if (d != null) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            
            int realWidth = d.getIntrinsicWidth();
			int realHeight = d.getIntrinsicHeight();
            
            int height = maxHeight;
			if(realWidth > 0 ){
				// Content width 300 with a 600 by 400 drawable gives h = 200, and then padding is
				// added; a non-positive intrinsic width keeps the default measurement.
				int h = width * realHeight / realWidth;
				height = (h> maxHeight? maxHeight:h);
				setMeasuredDimension(getMeasuredWidth(), height + getPaddingTop() + getPaddingBottom());
			}
        }
    }
}
