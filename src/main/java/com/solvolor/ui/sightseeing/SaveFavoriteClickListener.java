/*
 * Dialog button handler that builds a Favorite from the fragment's spot and saves it through
 * favoriteStore, then checks and relabels the favorite button. Any exception during these steps
 * instead unchecks the button and shows an error toast.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Favorite;
import com.solvolor.ui.R;

class SaveFavoriteClickListener implements DialogInterface.OnClickListener{
	
	final SightseeingInfoFragment infoFragment;
	
	SaveFavoriteClickListener(SightseeingInfoFragment info){
		this.infoFragment = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// ********************** 插入个人收藏 ************************//
			Favorite fav = new Favorite();
			fav.setId(infoFragment.spot.id);
			fav.setBakType(infoFragment.spot.landType);
			fav.setName(infoFragment.spot.name);

			// The show-map value is set only when both parts are present, e.g. "img/" plus "a.jpg"
			// gives "img/a.jpg".
			if (infoFragment.spot.imgBase != null && infoFragment.spot.showMap != null) {
				fav.setShowMap(infoFragment.spot.imgBase + infoFragment.spot.showMap);
			}
			fav.setType(1);// 观光类型
			fav.setCreateDate(System.currentTimeMillis() + "");

			infoFragment.favoriteStore.insertFavorite(fav);
			
			// faved becomes true only after insertFavorite returns without throwing.
			infoFragment.faved = true;
			infoFragment.favButton.setChecked(infoFragment.faved);
			infoFragment.favButton.setText(R.string.faved);
		} catch (Exception ex) {
			infoFragment.faved = false;
			infoFragment.favButton.setChecked(infoFragment.faved);
			Toast.makeText(infoFragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT).show();
		}
	}
}
