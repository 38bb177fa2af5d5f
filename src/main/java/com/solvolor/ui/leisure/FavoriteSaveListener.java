/*
 * Positive button of the favorite dialog. It builds a Favorite from the fragment's leisureInfo and
 * stores it through favStore, then marks favored and updates favButton's checked state and text.
 * If anything throws, such as a null leisureInfo or a failing insert, the toggle is unchecked and
 * a toast is shown.
 */
package com.solvolor.ui.leisure;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Favorite;
import com.solvolor.ui.R;

class FavoriteSaveListener implements android.content.DialogInterface.OnClickListener {
    final LeisureInfoFragment fragment;

    FavoriteSaveListener(LeisureInfoFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        try {
            Favorite favorite = new Favorite();
            favorite.setId(fragment.leisureInfo.getId());
            favorite.setBakType(fragment.leisureInfo.getProType());
            favorite.setName(fragment.leisureInfo.getProName());

            // showMap gets the image base plus the map path only when both are non-null; otherwise
            // it is left unset.
            if (fragment.leisureInfo.getImgBase() != null && fragment.leisureInfo.getShowMap() != null)
                favorite.setShowMap(new StringBuilder(String.valueOf(fragment.leisureInfo.getImgBase())).append(fragment.leisureInfo.getShowMap()).toString());
            
            favorite.setType(4);
            // The creation date is the current time in milliseconds, kept as a decimal string.
            favorite.setCreateDate((new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString());
            fragment.favStore.insertFavorite(favorite);
            fragment.favored = true;
            fragment.favButton.setChecked(fragment.favored);
            fragment.favButton.setText(R.string.faved);
        } catch (Exception ex) {
            fragment.favored = false;
            fragment.favButton.setChecked(fragment.favored);
            Toast.makeText(fragment.getActivity(), "\u4FDD\u5B58\u51FA\u9519!", Toast.LENGTH_SHORT).show();
        }
    }
}
