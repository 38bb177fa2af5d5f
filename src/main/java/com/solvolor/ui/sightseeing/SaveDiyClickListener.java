/*
 * Dialog button handler that builds a Trip from the fragment's current spot and saves it through
 * diyStore, then checks the trip button and relabels it.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;
import android.widget.Toast;

import com.solvolor.model.Trip;
import com.solvolor.ui.R;

class SaveDiyClickListener implements DialogInterface.OnClickListener {

	final SightseeingInfoFragment infoFragment;

	SaveDiyClickListener(SightseeingInfoFragment info) {
		this.infoFragment = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any exception while building or saving unchecks the trip button and shows an error
		// toast. diyChecked turns true only after insertTrip returns.
		try {
			// ********************** 插入DIY行程 ************************//
			Trip diy = new Trip();
			diy.setId(infoFragment.spot.id);
			diy.setName(infoFragment.spot.name);
			// Every trip saved here gets type 1.
			diy.setType(1);
			diy.setLocation(infoFragment.spot.landType);
			diy.setLongitude(infoFragment.spot.longitude);
			diy.setLatitude(infoFragment.spot.latitude);
			diy.setPrice(infoFragment.spot.netPrice);
			diy.address = infoFragment.spot.address;
			// The remark is the image base joined to the show-map path, e.g. "img/" and "a.jpg"
			// give "img/a.jpg"; if either part is null, no remark is set.
			if (infoFragment.spot.imgBase != null && infoFragment.spot.showMap != null) {
				diy.setRemark(infoFragment.spot.imgBase + infoFragment.spot.showMap);
			}
			// The photo field gets the save time in milliseconds as a string.
			diy.setPhoto("" + System.currentTimeMillis());

			infoFragment.diyStore.insertTrip(diy);

			infoFragment.diyChecked = true;
			infoFragment.tripButton.setChecked(infoFragment.diyChecked);
			infoFragment.tripButton.setText(R.string.diyed);
		} catch (Exception ex) {
			infoFragment.diyChecked = false;
			infoFragment.tripButton.setChecked(infoFragment.diyChecked);
			Toast.makeText(infoFragment.getActivity(), "保存出错!", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
