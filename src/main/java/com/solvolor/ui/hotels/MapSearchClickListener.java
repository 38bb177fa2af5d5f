/*
 * Click handler that opens a web map search around the current place in whatever app handles a
 * VIEW intent.
 */
package com.solvolor.ui.hotels;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapSearchClickListener implements View.OnClickListener {
    final HotelInfoFragment fragment;

    MapSearchClickListener(HotelInfoFragment hotelInfoFragment) {
        this.fragment = hotelInfoFragment;
    }

    @Override
    public void onClick(View v) {
        // The handle is fetched again on every click.
        this.fragment.sharedData = this.fragment.getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
        // Only the name is URL-encoded; latitude and longitude are appended as plain numbers. For
        // example, a place at 24.48, 118.09 yields "location=24.48,118.09" within a 1000 radius.
        String uriS = "http://api.map.baidu.com/place/search?query=" + Uri.encode(this.fragment.place.getName()) + "&location=" + this.fragment.place.getLatitude() + "," + this.fragment.place.getLongitude() + "&radius=1000&region=厦门&output=html&src=厦门";
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(uriS));
        // Request code 200 identifies this launch when a result comes back to the fragment.
        this.fragment.startActivityForResult(intent, 200);
    }
}
