/*
 * Handles the confirm button of the add-favorite dialog. It builds a Favorite record from the
 * loaded festival and stores it through the fragment's DAO, then marks the flag and button as
 * favorited. Any exception instead leaves them unfavorited and shows a short error toast.
 */
package com.solvolor.ui.festival;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Favorite;
import com.solvolor.ui.R;

class ConfirmFavoriteListener implements DialogInterface.OnClickListener {
	final FestivalInfoFragment fragment;

	ConfirmFavoriteListener(FestivalInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Favorite favorite = new Favorite();
			favorite.setId(fragment.festival.getId());
			favorite.setBakType("节庆活动");
			favorite.setName(fragment.festival.getProName());
			favorite.setPrice(0.0);
			favorite.setStar("");
			// Only the first image URL becomes the thumbnail; with a null or empty array the field
			// is left unset.
			if (fragment.festival.getImageUrls() != null && fragment.festival.getImageUrls().length > 0) favorite.setShowMap(fragment.festival.getImageUrls()[0]);
			favorite.setType(10);
			// The creation time is stored as epoch milliseconds in text form.
			favorite.setCreateDate(System.currentTimeMillis() + "");
			fragment.favDao.insertFavorite(favorite);
			fragment.faved = true;
			fragment.favButton.setChecked(fragment.faved);
			fragment.favButton.setText(R.string.faved);
		} catch (Exception e) {
			fragment.faved = false;
			fragment.favButton.setChecked(fragment.faved);
			Toast.makeText(fragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT).show();
		}
	}
}
