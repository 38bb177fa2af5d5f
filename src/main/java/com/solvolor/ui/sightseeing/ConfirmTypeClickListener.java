/*
 * On click, writes the selected sightseeing type names to preferences as a count under
 * "selectList" and names under "p_0", "p_1" and so on, then closes the activity.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;

class ConfirmTypeClickListener implements View.OnClickListener {
	
	final SightseeingTypeFragment typeFragment;
	
	ConfirmTypeClickListener(SightseeingTypeFragment typefragment){
		this.typeFragment = typefragment;
	}

	@Override
	public void onClick(View v) {
		typeFragment.prefsEditor.putInt("selectList", typeFragment.selectedNames.size());
		for (int i = 0; i < typeFragment.selectedNames.size(); i++) {
			typeFragment.prefsEditor.putString("p_" + i, typeFragment.selectedNames.get(i));
		}
		// The synchronous commit completes before finish() is called.
		typeFragment.prefsEditor.commit();
		typeFragment.getActivity().finish();
	}

}
