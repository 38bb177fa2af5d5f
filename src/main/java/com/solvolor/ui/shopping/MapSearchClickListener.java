/*
 * Opens a Baidu Maps place search page for the product in whatever app handles VIEW intents for
 * the URL.
 */
package com.solvolor.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapSearchClickListener implements View.OnClickListener
{

    final ShoppingInfoFragment infoFragment;

    MapSearchClickListener(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(View view)
    {
        ((ShoppingInfoFragment) infoFragment).sharedData = infoFragment.getActivity()
                .getSharedPreferences("my_data.properties", Context.MODE_PRIVATE); // 实例化

        // The latitude and longitude are joined into the pattern before formatting, and only the
        // name fills %s; Uri.encode turns a name such as "A B" into "A%20B". The radius is 1000
        // and the region and src values are fixed.
        String url = String.format("http://api.map.baidu.com/place/search?query=%s"
                + "&location=" + infoFragment.product.getLatitude()
                + "," + (infoFragment.product.getLongitude())
                + "&radius=1000&region=厦门&output=html&src=厦门",
                Uri.encode(infoFragment.product.getName()));

        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // The result is requested with code 200, which the fragment can use to match the returned
        // result.
        infoFragment.startActivityForResult(intent, 200);
    }

}
