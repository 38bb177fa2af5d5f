/*
 * Click handler that opens a VIEW intent on a Google Maps directions URL, taking the start point
 * from the own position saved in shared preferences and the end point from the info fragment's
 * restaurant.
 */
package com.solvolor.ui.restaurants;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvolor.common.FileUtil;

class NavigateClickListener
  implements View.OnClickListener
{
  final RestaurantsInfoFragment infoFragment;

  NavigateClickListener(RestaurantsInfoFragment paramRestaurantsInfoFragment)
  {
    this.infoFragment = paramRestaurantsInfoFragment;
  }

  @Override
  public void onClick(View paramView)
  {
    // Opens map directions from the stored own position to the restaurant
    this.infoFragment.sharedData = this.infoFragment.getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
    // Both coordinates are stored as strings and parsed with FileUtil.parseDouble; a missing key
    // passes null to it.
    double d1 = FileUtil.parseDouble(this.infoFragment.sharedData.getString("my_latitude", null));
    double d2 = FileUtil.parseDouble(this.infoFragment.sharedData.getString("my_longitude", null));
    // %f prints six decimals, so a latitude of 31.2 appears as 31.200000 in the saddr or daddr
    // pair.
    Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(String.format("http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f", new Object[] { Double.valueOf(d1), Double.valueOf(d2), Double.valueOf(this.infoFragment.restaurant.getLatitude()), Double.valueOf(this.infoFragment.restaurant.getLongitude()) })));
    // Request code 200 is what the fragment's onActivityResult receives when the maps activity
    // returns.
    this.infoFragment.startActivityForResult(localIntent, 200);
  }
}
