/*
 * A TabWidget that draws an indicator drawable beneath its tab views, placed at the bottom or top
 * of the current tab and slid along as the pager scrolls. ensureMetrics computes the indicator
 * size and position lazily from the tab views and caches them in fields. The cache stays until a
 * changed layout or any setter clears metricsCached. dispatchDraw draws the indicator first and
 * the tabs over it. onPageScrolled only moves the x position from cached metrics; without them it
 * just asks for a redraw, which builds the cache.
 */
package com.solvolor.ui.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TabWidget;

public class SlideTabWidget extends TabWidget {

    private Drawable indicatorDrawable = null;
    /**
     * Fraction of each title view's width offered as the indicator width. init sets it to 0.7.
     */
    private float widthRatio = 1.0f;
    /**
     * Id looked up inside each tab view. When nothing is found, the whole tab view is measured
     * instead.
     */
    private int titleViewId = 0;

    /**
     * These stay at -1 until ensureMetrics fills them in.
     */
    private int indicatorY = -1;
    private int indicatorX = -1;
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;

    /**
     * Stays -1 until setCurrentTab runs, and ensureMetrics draws nothing until it matches a child
     * index.
     */
    private int currentTabIndex = -1;
    /**
     * Horizontal gap that centers the indicator in a tab. onPageScrolled reuses it so the sliding
     * indicator stays centered.
     */
    private int indicatorInset = 0;

    private int offsetX = -1;
    private int offsetY = -1;
    private boolean metricsCached = false;
    private boolean fillWidth;
    
    /*Draw the indicator at the top of the tab instead of the bottom*/
    private boolean indicatorAtTop = false;

	public boolean getIndicatorAtTop() {
		return indicatorAtTop;
	}

	public void setIndicatorAtTop(boolean indicatorAtTop) {
		this.indicatorAtTop = indicatorAtTop;
	}

	
	public SlideTabWidget(Context context) {
        super(context);
        init();
    }

    public SlideTabWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SlideTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        titleViewId = android.R.id.title; //default indicator source
        // A 5dp default, which ensureMetrics later caps at the tallest title view.
        indicatorHeight = dpToPxInt(5);
        widthRatio = 0.7f;
        offsetX = offsetY = 0;
        onInit();
    }
    
    /**
     * by default this does nothing
     */
    protected void onInit(){
    }

    private float applyDimension(int type, float value) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return TypedValue.applyDimension(type, value, metrics);
    }

    private int dpToPxInt(float dp) {
        return (int) dpToPx(dp);
    }

    private float dpToPx(float dp) {
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tab bounds may have moved, so the cached indicator position is dropped and rebuilt on
        // the next draw.
        if (changed) {
            metricsCached = false;
        }
    }

    @Override
    public void setCurrentTab(int index) {
        currentTabIndex = index;
        super.setCurrentTab(index);
        // With metrics cached, no redraw is requested here; the indicator x then changes only
        // through onPageScrolled.
        if (!metricsCached) {
            postInvalidate();
        }
    }

    /**
     * With fill set, ensureMetrics replaces the 3dp height with the tallest title height and uses
     * the widget width divided by the tab count.
     */
    public void setFillIndicator(boolean fillIndicator, Drawable indicatorDrawable) {
        fillWidth = fillIndicator;
        setIndicator(0, dpToPxInt(3), indicatorDrawable);
    }
    
    public void setDefaultIndicator(Drawable indicatorDrawable) {
        setIndicator(0, dpToPxInt(3), indicatorDrawable);
    }
    
    public void setIndicatorHeight(int indicatorHeight, Drawable indicatorDrawable){
    	setIndicator(0, indicatorHeight, indicatorDrawable);
    }

    public void setIndicator(int titleViewId, int maxIndicatorHeight, Drawable indicatorDrawable) {
        // A negative height is clamped to 0. A zero height is never cached or drawn unless fill
        // mode or the drawable's intrinsic size replaces it.
        if (maxIndicatorHeight < 0) {
            maxIndicatorHeight = 0;
        }
        this.indicatorDrawable = indicatorDrawable;
        this.titleViewId = titleViewId;
        this.indicatorHeight = maxIndicatorHeight;
        this.metricsCached = false;
        postInvalidate();
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!metricsCached) {
            postInvalidate();
        } else {
            View v = getChildTabViewAt(position);
            if (v != null) {
                int width = v.getWidth();
                // Example: a tab with left 400 and width 200, inset 30 and positionOffset 0.5
                // gives 400 + 30 + 100 = 530.
                indicatorX = v.getLeft() + indicatorInset + (int) Math.ceil(width * positionOffset);
                postInvalidate();
            }
        }
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
        metricsCached = false;
        postInvalidate();
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
        metricsCached = false;
        postInvalidate();
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
        metricsCached = false;
        postInvalidate();
    }

    private boolean ensureMetrics() {
        if (!metricsCached) {
            // Without a drawable, a black ColorDrawable is used and kept.
            if (indicatorDrawable == null) {
                indicatorDrawable = new ColorDrawable(Color.BLACK);
            }
            // minWidth becomes the narrowest scaled title width across all tabs, and maxHeight the
            // tallest title height.
            int minWidth = Integer.MAX_VALUE;
            int maxHeight = -1;
            int count = getChildCount();

            View selectedView = null;
            //get minimum width and max height values from tab set,
            //with respect to the indicator ratio
            for (int i = 0; i < count; i++) {
                View v = getChildTabViewAt(i);
                View idViewResult = v.findViewById(titleViewId);
                idViewResult = (idViewResult == null ? getChildTabViewAt(i) : idViewResult);

                // Example: a title 100 px wide at ratio 0.7 offers 70.
                int viewHeight = (int) (idViewResult.getWidth() * widthRatio);
                minWidth = (minWidth > viewHeight ? viewHeight : minWidth);

                maxHeight = (maxHeight < idViewResult.getHeight() ? idViewResult.getHeight() : maxHeight);
                if (currentTabIndex == i) {
                    selectedView = getChildTabViewAt(currentTabIndex);
                }
            }

            // If currentTabIndex matches no child, for example -1 before the first setCurrentTab,
            // nothing is cached and each draw tries again.
            if (selectedView != null) {
            	
                if(fillWidth){
                    // Integer division. count is at least 1 here because a selected view was
                    // found.
                    indicatorWidth = (int) (getWidth()/count);
                    indicatorHeight = maxHeight;
                }else if(indicatorDrawable.getIntrinsicWidth() > 0 
                		&& indicatorDrawable.getIntrinsicHeight() > 0){
	                indicatorWidth = indicatorDrawable.getIntrinsicWidth();
	                indicatorHeight = indicatorDrawable.getIntrinsicHeight();
                }else {
                	indicatorWidth = minWidth;
                }

                // Outside fill mode the width is capped at minWidth, so even an intrinsic-size
                // drawable can be narrowed. The height is always capped at maxHeight.
                indicatorWidth = (indicatorWidth > minWidth && !fillWidth) ? minWidth : indicatorWidth;
                indicatorHeight = (indicatorHeight > maxHeight) ? maxHeight : indicatorHeight;

                // Example: selected tab width 200 and indicator width 70 give inset 65, so the
                // indicator starts 65 px into the tab.
                indicatorInset = (selectedView.getWidth() - indicatorWidth) / 2;
                indicatorX = selectedView.getLeft() + indicatorInset;
                
                if(getIndicatorAtTop()){
                	indicatorY = selectedView.getTop();
                }else{
                	indicatorY = selectedView.getBottom() - indicatorHeight;
                }
                // Only a positive size is cached. A zero size, as with tabs not yet laid out,
                // returns false and the next draw recomputes.
                metricsCached = indicatorWidth > 0 && indicatorHeight > 0;
                return metricsCached;
            }else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        if (ensureMetrics()) {
            canvas.save();
            // The offsets are applied only here, at draw time, and the canvas is clipped to the
            // indicator bounds so the drawable cannot paint outside them.
            indicatorDrawable.setBounds(indicatorX + offsetX,
                    indicatorY + offsetY,
                    indicatorX + indicatorWidth + offsetX,
                    indicatorY + indicatorHeight + offsetY);
            canvas.clipRect(indicatorDrawable.getBounds());
            indicatorDrawable.draw(canvas);
            canvas.restore();
        }

        super.dispatchDraw(canvas);
    }

}
