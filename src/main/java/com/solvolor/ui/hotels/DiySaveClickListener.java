/*
 * Dialog click handler that copies the host fragment's current place into a new Trip and stores it
 * through the fragment's tripStore. It then marks the trip button as added. Any exception on the
 * way, including a null place, resets the flag and button and shows a short toast instead.
 */
package com.solvolor.ui.hotels;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Trip;
import com.solvolor.ui.R;

class DiySaveClickListener implements DialogInterface.OnClickListener {
    final HotelInfoFragment fragment;

    DiySaveClickListener(HotelInfoFragment hotelInfoFragment) {
        this.fragment = hotelInfoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Trip item = new Trip();
            item.setId(this.fragment.place.getId());
            item.setName(this.fragment.place.getName());
            // Every trip saved here gets type 2, and the place's own type goes into the location
            // field.
            item.setType(2);
            item.setLocation(this.fragment.place.getType());
            item.setLongitude(this.fragment.place.getLongitude());
            item.setLatitude(this.fragment.place.getLatitude());
            // The numeric level is turned into decimal text and stored as the phone value; for
            // example, level 4 becomes "4".
            item.setPhone(new StringBuilder(String.valueOf(this.fragment.place.getLevel())).toString());
            item.setPrice(this.fragment.place.getPrice());
            item.address = this.fragment.place.getAddress();
            // Remark is set only when both image URLs are non-null. They are joined with no
            // separator, so "a.jpg" and "b.jpg" become "a.jpgb.jpg".
            if (!(this.fragment.place.getImageUrl() == null || this.fragment.place.getImageUrlBackup() == null)) {
                item.setRemark(new StringBuilder(String.valueOf(this.fragment.place.getImageUrl())).append(this.fragment.place.getImageUrlBackup()).toString());
            }
            item.setPhoto(String.valueOf(System.currentTimeMillis()));
            this.fragment.tripStore.insertTrip(item);
            // The flag and button change only after insertTrip returns, so a failed insert falls
            // to the catch block and leaves them unchecked.
            this.fragment.tripAdded = true;
            this.fragment.tripButton.setChecked(this.fragment.tripAdded);
            this.fragment.tripButton.setText(R.string.diyed);
        } catch (Exception e) {
            this.fragment.tripAdded = false;
            this.fragment.tripButton.setChecked(this.fragment.tripAdded);
            Toast.makeText(this.fragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT).show();
        }
    }
}
