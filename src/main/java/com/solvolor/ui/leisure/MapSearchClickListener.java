/*
 * Opens a map place search in the browser for the current leisure item, centred on the item's
 * coordinates.
 */
package com.solvolor.ui.leisure;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapSearchClickListener implements View.OnClickListener {
    final LeisureInfoFragment fragment;
    
    MapSearchClickListener(LeisureInfoFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.sharedData = fragment.getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
        // The name is URL-encoded, and the location is given as latitude then longitude, with a
        // radius of 1000 and an HTML response.
        String strUrl = String.format("%s", "http://api.map.baidu.com/place/search?query=" 
            + Uri.encode(fragment.leisureInfo.getProName())
            + "&location=" + fragment.leisureInfo.getLatitude() + "," + fragment.leisureInfo.getLongitude()
            + "&radius=1000&region=\u53A6\u95E8&output=html&src=\u53A6\u95E8");
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(strUrl));
        // Request code 200 comes back to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 200);
    }
}
