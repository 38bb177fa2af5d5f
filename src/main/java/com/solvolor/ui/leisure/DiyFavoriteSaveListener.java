/*
 * Positive button of the trip-add dialog. It copies the fragment's leisureInfo into a new Trip and
 * inserts it through tripStore, then sets tripAdded and tripButton's checked state and text to
 * match. Any exception along the way, including a null leisureInfo or a failing insert, leaves the
 * flag and toggle unchecked and shows a short toast instead.
 */
package com.solvolor.ui.leisure;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Trip;
import com.solvolor.ui.R;

class DiyFavoriteSaveListener implements android.content.DialogInterface.OnClickListener {
    final LeisureInfoFragment fragment;
    DiyFavoriteSaveListener(LeisureInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Trip trip = new Trip();
            trip.setId(fragment.leisureInfo.getId());
            trip.setName(fragment.leisureInfo.getProName());
            // The type is the fixed value 4, the same value FavoriteSaveListener gives favorites.
            trip.setType(4);
            trip.setLocation(fragment.leisureInfo.getProType());
            trip.setLongitude(fragment.leisureInfo.getLongitude());
            trip.setLatitude(fragment.leisureInfo.getLatitude());
            trip.address = fragment.leisureInfo.getAddress();
            // The remark is the image base joined to the map path, so "base/" and "m.jpg" give
            // "base/m.jpg". If either part is null, no remark is set.
            if (fragment.leisureInfo.getImgBase() != null && fragment.leisureInfo.getShowMap() != null)
                trip.setRemark(new StringBuilder(String.valueOf(fragment.leisureInfo.getImgBase())).append(fragment.leisureInfo.getShowMap()).toString());
            
            // The photo field holds the save time in milliseconds as a string.
            trip.setPhoto(String.valueOf(System.currentTimeMillis()));
            fragment.tripStore.insertTrip(trip);
            fragment.tripAdded = true;
            fragment.tripButton.setChecked(fragment.tripAdded);
            // The text changes only on success, and the failure path resets only the checked
            // state.
            fragment.tripButton.setText(R.string.diyed);
        } catch (Exception e) {
            fragment.tripAdded = false;
            fragment.tripButton.setChecked(fragment.tripAdded);
            Toast.makeText(fragment.getActivity(), "\u4FDD\u5B58\u51FA\u9519!", Toast.LENGTH_SHORT)
                .show();
        }
    }
}
