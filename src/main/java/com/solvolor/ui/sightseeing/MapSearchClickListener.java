/*
 * Opens a place search around the current spot in whatever app handles VIEW intents for a web URL.
 * The query carries the spot's URL-encoded name, its latitude,longitude, a 1000 radius and a fixed
 * region.
 */
package com.solvolor.ui.sightseeing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapSearchClickListener implements View.OnClickListener {
    final SightseeingInfoFragment fragment;

    MapSearchClickListener(SightseeingInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The preferences handle is stored on the fragment but not read here; mode 0 is private
        // mode.
        fragment.sharedData = fragment.getActivity().getSharedPreferences(
                "my_data.properties", 0);
        String url = ("http://api.map.baidu.com/place/search?query="
                        + Uri.encode(fragment.spot.name)
                        + "&location="
                        + fragment.spot.latitude + ","
                        + fragment.spot.longitude
                        + "&radius=1000&region=厦门&output=html&src=厦门");
        Intent it = new Intent("android.intent.action.VIEW",
                Uri.parse(url));
        fragment.startActivityForResult(it, 200);
    }
}
