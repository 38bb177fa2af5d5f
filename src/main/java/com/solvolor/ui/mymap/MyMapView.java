/*
 * MapView subclass that reports the end of a user drag to a PanChangeListener. onTouchEvent marks
 * when a finger is lifted, and computeScroll, run while the map scrolls, fires the listener once
 * the center has moved away from the last recorded center.
 */
package com.solvolor.ui.mymap;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.map.MapView;

/**
 * 自定义MapView，检测地图操作
 * 
 * 
 */
public class MyMapView extends MapView {

	private GeoPoint lastCenterPoint;
	private PanChangeListener pan_change_listener; // 监听地图被拖动动作
	private boolean touchEnd = false; // 触摸事件是否结束

	public MyMapView(Context context, String key) {
		super(context, key);
		// Stores the starting center as the baseline that computeScroll compares against.
		lastCenterPoint = this.getMapCenter();
	}

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastCenterPoint = this.getMapCenter();
	}

	public MyMapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		lastCenterPoint = this.getMapCenter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 触摸事件结束
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Log.w("onTouchEvent", "");
			touchEnd = true;
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void computeScroll() {
		super.computeScroll();

		// touchEnd为true，且当前中心地址点已经改变，说明地图拖动事件结束
		if (touchEnd && !lastCenterPoint.equals(this.getMapCenter())) {
			// Resetting touchEnd and saving the new center makes one lifted touch produce at most
			// one callback.
			touchEnd = false;
			lastCenterPoint = this.getMapCenter();
			pan_change_listener.onPanChange();
		}

	}

	/*
	 * 设置地图拖动监听事件
	 */
	public void setOnPanChangeListener(PanChangeListener pan_change_listener) {
		this.pan_change_listener = pan_change_listener;
	}

	public interface PanChangeListener {
		public void onPanChange();
	}
}
