/*
 * Dialog button handler that undoes a pending trip save: it clears the info fragment's isTripAdded
 * flag and unchecks its trip radio to match.
 */
package com.solvolor.ui.restaurants;

import android.content.DialogInterface;

class CancelSaveClickListener
  implements DialogInterface.OnClickListener
{
  final RestaurantsInfoFragment infoFragment;

  CancelSaveClickListener(RestaurantsInfoFragment paramRestaurantsInfoFragment)
  {
    this.infoFragment = paramRestaurantsInfoFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.infoFragment.isTripAdded = false;
    // The radio is set from the flag, not a literal, so the two stay in step.
    this.infoFragment.tripRadio.setChecked(this.infoFragment.isTripAdded);
  }
}
