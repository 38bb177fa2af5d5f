/*
 * Dialog click handler that builds a Favorite from the host fragment's current place and saves it
 * through favStore. It then marks the favorite button as saved. Any exception, including a null
 * place or a failed insert, resets the flag and button and shows a short error toast.
 */
package com.solvolor.ui.hotels;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Favorite;
import com.solvolor.ui.R;

class FavoriteSaveClickListener implements DialogInterface.OnClickListener {
    final HotelInfoFragment fragment;

    FavoriteSaveClickListener(HotelInfoFragment hotelInfoFragment) {
        this.fragment = hotelInfoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Favorite item = new Favorite();
            item.setId(this.fragment.place.getId());
            item.setBakType(this.fragment.place.getType());
            item.setName(this.fragment.place.getName());
            item.setPrice(this.fragment.place.getPrice());
            // The numeric level becomes decimal text in the star field; level 3 is stored as "3".
            item.setStar(new StringBuilder(String.valueOf(this.fragment.place.getLevel())).toString());
            // The show-map value is filled only when both image URLs exist, and the two are
            // concatenated with nothing between them.
            if (!(this.fragment.place.getImageUrl() == null || this.fragment.place.getImageUrlBackup() == null)) {
                item.setShowMap(new StringBuilder(String.valueOf(this.fragment.place.getImageUrl())).append(this.fragment.place.getImageUrlBackup()).toString());
            }
            item.setType(2);
            // The creation date is the current epoch time in milliseconds, stored as text.
            item.setCreateDate(new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
            this.fragment.favStore.insertFavorite(item);
            this.fragment.favored = true;
            this.fragment.favButton.setChecked(this.fragment.favored);
            this.fragment.favButton.setText(R.string.faved);
        } catch (Exception e) {
            this.fragment.favored = false;
            this.fragment.favButton.setChecked(this.fragment.favored);
            Toast.makeText(this.fragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT).show();
        }
    }
}
