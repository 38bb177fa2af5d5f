/*
 * Reacts to marker focus changes on the trip overlay by hiding the shared pop-up. When an item is
 * focused, it moves the pop-up to that item's point and shows the trip's name and address. It also
 * records the trip's type and id on the activity, so a later tap on the pop-up can open the
 * matching detail screen.
 */
package com.solvolor.ui.trip;

import android.view.View;
import android.widget.TextView;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.ItemizedOverlay;
import com.amap.mapapi.map.MapView;
import com.solvolor.model.Trip;
import com.solvolor.ui.R;

class TripMapFocusListener implements ItemizedOverlay.OnFocusChangeListener {
    final TripMapActivity activity;

     TripMapFocusListener(TripMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChanged(ItemizedOverlay itemizedOverlay, OverlayItem overlayItem) {
        // Hidden first, so a focus change to no item (null) leaves no pop-up showing.
        activity.popView.setVisibility(View.GONE);
        if (overlayItem != null) {
            // TripMapActivity attaches this listener only to TripCustomOverlay, whose items are
            // all TripOverlayItem.
            TripOverlayItem item = (TripOverlayItem) overlayItem;
            TextView textView;
            MapView.LayoutParams geoLP = (MapView.LayoutParams) activity.popView.getLayoutParams();
            // Changing the point on the existing layout params has no visible effect until
            // updateViewLayout applies them below.
            geoLP.point = item.getPoint();

            Trip model = item.getTrip();
            activity.objectType = model.getType();
            activity.objectId = model.getId();

            textView = (TextView) activity.popView.findViewById(R.id.map_bubble_title);
            textView.setText(model.getName());
            textView = (TextView) activity.popView.findViewById(R.id.map_bubble_address);
            textView.setText(model.address);

            activity.mapView.updateViewLayout(activity.popView, geoLP);
            activity.popView.setVisibility(View.VISIBLE);
        }
    }
}
