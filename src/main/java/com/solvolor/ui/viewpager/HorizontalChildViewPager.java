/*
 * A ViewPager whose scroll check decides whether a horizontal drag belongs to a child instead of
 * this pager. canScroll picks the children whose horizontal span covers the touch point and passes
 * each to canChildScroll. That method walks the tree from the front-most child back and lets
 * ViewEventListener views claim the event. It also treats a nested HorizontalChildViewPager as
 * scrollable unless the drag pushes past its first or last page. A true result leaves the drag to
 * the child.
 */
package com.solvolor.ui.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvolor.base.activity.ViewEventListener;

/**
 * Event handling is tailored to a single child instance */
public class HorizontalChildViewPager extends ViewPager {

	public HorizontalChildViewPager(Context context) {
		super(context);
	}

	public HorizontalChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		boolean childCanScroll = false;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// The touch x is in this pager's coordinates, so scrollX is added before it is
			// compared with the child's left and right bounds.
			boolean widthContains = (child.getLeft()  <= x + v.getScrollX()
					&& child.getRight()  >= v.getScrollX() + x);
			if (widthContains) {
				boolean result = canChildScroll(child, true, dx, x , y );
				if (result) {
					childCanScroll = true;
					break;
				}
			}
		}
		// If the caller passes checkV as true, the result is true even when no child can scroll.
		return childCanScroll || checkV;
	}
	
	protected boolean canChildScroll(View v, boolean checkV, int dx, int x, int y){
		if(v instanceof ViewEventListener 
				&& ((ViewEventListener)v).handleEvent(this, dx, 0, x, y)){
			//event has been consumed
			return true;
		}
		
		if (v instanceof ViewGroup) {
			if(v instanceof HorizontalChildViewPager){
				HorizontalChildViewPager childViewPager = (HorizontalChildViewPager)v;
				PagerAdapter adapter = childViewPager.getAdapter();
				int childCount = childViewPager.getChildCount();
				boolean defaultDispatch = true;
				// Only an inner pager with more than one page, in both its adapter and its
				// laid-out children, can give way at its edge. Otherwise defaultDispatch stays
				// true.
				if(adapter != null && adapter.getCount() > 1 && childCount > 1){
					defaultDispatch = false;
				}
				
				int count = adapter != null ? adapter.getCount() : 0;
				int pageWidth = childViewPager.getWidth()+childViewPager.getPageMargin();
				// Example: width 400, margin 0 and current item 2 of 5 give pageWidth 400,
				// leftEdge 400 and rightEdge 400 * min(3, 4) = 1200.
				float leftEdge = Math.max(0, (childViewPager.getCurrentItem() - 1)*pageWidth);
				float rightEdge = pageWidth*Math.min(childViewPager.getCurrentItem()+1, count-1);
				//We want edge pages to allow handling if attempting a scroll beyond 
				//the fragment extents.
				boolean atEdge;
				// A positive dx drags toward earlier pages. On page 0 leftEdge is 0, so the inner
				// pager is at the edge once scrollX is 0 or more.
				if(dx >  0){
					atEdge = childViewPager.getCurrentItem() == 0
							&& !(childViewPager.getScrollX() < leftEdge);
				}else{
					atEdge = childViewPager.getCurrentItem() == count-1
							&& !(childViewPager.getScrollX() > rightEdge);
				}
				
				if(atEdge){
					// Recursive calls always pass true, so at an edge checkV becomes false. The
					// inner pager then claims the drag only if one of its own children can scroll.
					checkV = defaultDispatch && !checkV;
				}
			}else{
				// A plain view group never claims the drag by itself; only a scrollable descendant
				// does.
				checkV = false;
			}
			
			final ViewGroup group = (ViewGroup) v;
			final int scrollX = v.getScrollX();
			final int scrollY = v.getScrollY();
			final int count = group.getChildCount();
			// Children are visited from last to first, topmost in drawing order first, with x and
			// y moved into each child's coordinates.
			for (int i = count - 1; i >= 0; i--) {
				final View child = group.getChildAt(i);
				if (canChildScroll(child, true, dx, x + scrollX - child.getLeft(),
						y + scrollY - child.getTop())) {
					return true;
				}else if(checkV){
					// For a nested pager that is not at an edge, checkV is still true, so the
					// first child that cannot scroll already makes the pager claim the drag.
					return true;
				}
			}
		}
		return false;
	}
}
