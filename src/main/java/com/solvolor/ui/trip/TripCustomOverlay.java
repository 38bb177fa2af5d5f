/*
 * Map overlay that keeps the trip items in insertion order, joins them with a black route line and
 * marks each with a light-gray disc labelled by its 1-based position. Items are appended or
 * cleared only through the two mutators, and each one calls populate so the base overlay re-reads
 * size and createItem. Drawing first lets the base class render the markers. It then layers the
 * route and the numbered discs on top, between a canvas save and restore.
 */
package com.solvolor.ui.trip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.amap.mapapi.map.d;

import java.util.ArrayList;
import java.util.List;

public class TripCustomOverlay extends ItemizedOverlay<TripOverlayItem> {

    private static final int LAYER_FLAGS = Canvas.ALL_SAVE_FLAG;
    /**
     * Order here is both the drawing order of the route and the source of each label's number.
     */
    private List<TripOverlayItem> myOverlays = new ArrayList<TripOverlayItem>();
    /**
     * Intrinsic width of the marker drawable; it sets the radius of the numbered discs.
     */
    private int width;

    public TripCustomOverlay(Drawable drawable) {
        // boundCenter centres the marker image on its point instead of anchoring it by an edge.
        super(boundCenter(drawable));
        width = drawable.getIntrinsicWidth();
    }

    @Override
    protected TripOverlayItem createItem(int i) {
        return myOverlays.get(i);
    }

    @Override
    public int size() {
        return myOverlays.size();
    }

    public void addOverlay(TripOverlayItem overlay) {
        myOverlays.add(overlay);
        // populate makes the base overlay pick up the new size and items after the list changes.
        populate();
    }

    public void clearOverlay() {
        myOverlays.clear();
        // Called after clearing as well, so the base overlay drops the items it had before.
        populate();
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        super.draw(canvas, mapView, shadow);
        canvas.save(LAYER_FLAGS);
        Point screenPoint = new Point();
        d projection = mapView.getProjection();
        int count = 0;
        // 画路径
        if (myOverlays.size() > 1) {
            // screenPoint is reused for every item rather than allocated per point.
            Path path = new Path();
            for (TripOverlayItem item : myOverlays) {
                projection.toPixels(item.getPoint(), screenPoint);
                // count here only flags the first item, which starts the path with moveTo; each
                // later item adds one line segment from the previous point.
                if (count == 0) {
                    path.moveTo(screenPoint.x, screenPoint.y);
                    count++;
                } else {
                    path.lineTo(screenPoint.x, screenPoint.y);
                }
            }

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        // 画序列
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0.5f);
        paint.setTextSize(26);
        // Numbering restarts at 1 and follows list order, so the third item added is labelled "3".
        count = 1;
        for (TripOverlayItem item : myOverlays) {
            projection.toPixels(item.getPoint(), screenPoint);
            paint.setColor(Color.LTGRAY);
            // Radius uses integer division: a 48-pixel marker gives 48 / 2 - 5 = 19 pixels.
            canvas.drawCircle(screenPoint.x, screenPoint.y, width / 2 - 5, paint);
            paint.setColor(Color.BLACK);
            String tex = String.valueOf(count);
            Rect rect = new Rect();
            paint.getTextBounds(tex, 0, tex.length(), rect);// 获得外接矩形
            int w = rect.width();
            int h = rect.height();
            // drawText takes the baseline as y, so the text is shifted left by half its width and
            // down by half its height; for 14x20 bounds the text starts 7 pixels left and 10
            // pixels below the point.
            canvas.drawText(tex, screenPoint.x - (w / 2), screenPoint.y + (h / 2), paint);
            count++;
        }
        // Pairs with the save above, so the paint state used for this overlay does not carry over
        // to later drawing on the canvas.
        canvas.restore();
    }

}
