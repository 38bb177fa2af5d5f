/*
 * Saves the chosen type names to shared preferences and then closes the type screen.
 */
package com.solvolor.ui.banshouli;

import android.view.View;

class TypeConfirmClickListener implements View.OnClickListener {
	final BanshouliTypeFragment typeFragment;

	TypeConfirmClickListener(BanshouliTypeFragment typeFragment) {
		this.typeFragment = typeFragment;
	}

	@Override
	public void onClick(View v) {
		typeFragment.prefsEditor = typeFragment
				.getActivity()
				.getSharedPreferences("banshouli", 200).edit();
		// The names are stored as a count under selectList plus one string per name under p_0, p_1
		// and so on; for example, two names give selectList=2, p_0 and p_1.
		typeFragment.prefsEditor.putInt("selectList",
				typeFragment.typeList.size());
		for (int i = 0; i < typeFragment.typeList.size(); i++) {
			typeFragment.prefsEditor.putString("p_" + i,
					typeFragment.typeList.get(i));
		}
		// commit writes synchronously, so the values are saved before finish runs.
		typeFragment.prefsEditor.commit();
		typeFragment.getActivity().finish();

	}
}
