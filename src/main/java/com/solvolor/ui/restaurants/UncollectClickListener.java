/*
 * Dialog button handler that clears the info fragment's isFaved flag and unchecks its favourite
 * radio from that flag.
 */
package com.solvolor.ui.restaurants;

import android.content.DialogInterface;

class UncollectClickListener implements DialogInterface.OnClickListener
{
  final RestaurantsInfoFragment infoFragment;

  UncollectClickListener(RestaurantsInfoFragment paramRestaurantsInfoFragment)
  {
    this.infoFragment = paramRestaurantsInfoFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.infoFragment.isFaved = false;
    this.infoFragment.favRadio.setChecked(this.infoFragment.isFaved);
  }
}
