/*
 * Dialog button handler that saves the info fragment's restaurant as a trip through tripStore and
 * marks the trip radio as added; on any exception it unchecks the radio and shows a short error
 * toast.
 */
package com.solvolor.ui.restaurants;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Trip;
import com.solvolor.ui.R;

class SaveRestaurantClickListener implements DialogInterface.OnClickListener
{
  final RestaurantsInfoFragment infoFragment;

  SaveRestaurantClickListener(RestaurantsInfoFragment paramRestaurantsInfoFragment)
  {
    this.infoFragment = paramRestaurantsInfoFragment;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      // Copies the restaurant into a trip entry of type 3 and stores it
      Trip localTripItem = new Trip();
      // Fields map across as the code sets them: name comes from the introduction and location
      // from the sale time.
      localTripItem.setId(this.infoFragment.restaurant.getId());
      localTripItem.setName(this.infoFragment.restaurant.getIntroduction());
      localTripItem.setType(3);
      localTripItem.setLocation(this.infoFragment.restaurant.getSaleTime());
      localTripItem.setLongitude(this.infoFragment.restaurant.getLongitude());
      localTripItem.setLatitude(this.infoFragment.restaurant.getLatitude());
      localTripItem.address = this.infoFragment.restaurant.getAddress();
      // The remark is set only when both parts exist; with imgBase a/ and showMap b.png it becomes
      // a/b.png.
      if ((this.infoFragment.restaurant.getImgBase() != null) && (this.infoFragment.restaurant.getShowMap() != null))
        localTripItem.setRemark(this.infoFragment.restaurant.getImgBase() + this.infoFragment.restaurant.getShowMap());
      // The photo field holds the save time in milliseconds, as a string.
      localTripItem.setPhoto(String.valueOf(System.currentTimeMillis()));
      this.infoFragment.tripStore.insertTrip(localTripItem);
      // The flag and radio change only after insertTrip returns without throwing.
      this.infoFragment.isTripAdded = true;
      this.infoFragment.tripRadio.setChecked(this.infoFragment.isTripAdded);
      this.infoFragment.tripRadio.setText(R.string.diyed);
      return;
    }
    catch (Exception localException)
    {
      // A null restaurant makes getId throw, which also lands here, so insertTrip is never reached
      // and the radio is reset.
      this.infoFragment.isTripAdded = false;
      this.infoFragment.tripRadio.setChecked(this.infoFragment.isTripAdded);
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.infoFragment.getActivity(), "保存出错!", 0).show();
    }
  }
}
