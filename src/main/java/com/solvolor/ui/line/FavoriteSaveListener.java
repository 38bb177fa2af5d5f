/*
 * Dialog button handler that saves the fragment's current line as a Favorite record through the
 * fragment's favorite DAO, then checks the toggle and relabels it; on any exception it sets the
 * flag and toggle back to unfavorited and shows an error toast.
 */
package com.solvolor.ui.line;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Favorite;
import com.solvolor.ui.R;

final class FavoriteSaveListener implements DialogInterface.OnClickListener { 
    final LinesInfoFragment fragment;
	
	FavoriteSaveListener(LinesInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Favorite fav = new Favorite();
			fav.setId(fragment.line.getId());
			fav.setBakType(fragment.line.getType());
			fav.setName(fragment.line.getName());
			// Only the first image URL is stored, and only when the array is non-null and
			// non-empty; otherwise the record gets no map image.
			if (fragment.line.getImageUrls() != null && fragment.line.getImageUrls().length > 0) {
				fav.setShowMap(fragment.line.getImageUrls()[0]);
			}
			fav.setType(6);
			fav.setPrice(fragment.line.getPrice());
			fav.setCreateDate(System.currentTimeMillis() + "");
			fragment.favDao.insertFavorite(fav);

			fragment.faved = true;
			fragment.favRadio.setChecked(fragment.faved);
			Toast.makeText(fragment.getActivity(), "收藏成功!", Toast.LENGTH_SHORT).show();
			fragment.favRadio.setText(R.string.faved);
		} catch (Exception e) {
			fragment.faved = false;
			fragment.favRadio.setChecked(fragment.faved);
			Toast.makeText(fragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT).show();
		}
	}

}
