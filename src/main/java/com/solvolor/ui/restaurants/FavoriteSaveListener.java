/*
 * Dialog button handler that builds a Favorite record from the fragment's current restaurant,
 * inserts it through the fragment's favStore, then sets isFaved and checks and relabels the
 * favorite radio. Any exception while building, inserting or updating the radio resets isFaved to
 * false, unchecks the radio and shows an error toast.
 */
package com.solvolor.ui.restaurants;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Favorite;
import com.solvolor.ui.R;

class FavoriteSaveListener implements DialogInterface.OnClickListener {

    final RestaurantsInfoFragment infoFragment;

    FavoriteSaveListener(final RestaurantsInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Favorite fav = new Favorite();
            fav.setId(this.infoFragment.restaurant.getId());
            fav.setBakType(infoFragment.restaurant.getSaleTime());
            fav.setName(infoFragment.restaurant.getIntroduction());
            // The image path is stored only when both the base and the map part exist; otherwise
            // showMap is left unset on the record.
            if(this.infoFragment.restaurant.getImgBase()!=null&&
                    this.infoFragment.restaurant.getShowMap()!=null){
                fav.setShowMap(this.infoFragment.restaurant.getImgBase() +
                        this.infoFragment.restaurant.getShowMap());
            }
            fav.setType(3);
            // The creation time is the current epoch millisecond count, stored as a decimal
            // string.
            fav.setCreateDate(System.currentTimeMillis() + "");
            fav.setStar(this.infoFragment.restaurant.getFoodType());
            this.infoFragment.favStore.insertFavorite(fav);
            this.infoFragment.isFaved = true;
            this.infoFragment.favRadio.setChecked(this.infoFragment.isFaved);
            this.infoFragment.favRadio.setText(R.string.faved);
        } catch (Exception e) {
            this.infoFragment.isFaved = false;
            this.infoFragment.favRadio.setChecked(this.infoFragment.isFaved);
            Toast.makeText(this.infoFragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT).show();
        }
    }
}
