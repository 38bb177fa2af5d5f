/*
 * Click handler that saves the fragment's selected type names to shared preferences as a count
 * under selectList plus one p_ entry per index, then closes the hosting activity.
 */
package com.solvolor.ui.mymap;

import android.view.View;

/**
 *选中的类型放到了SharedPreferences中
 *
 */
class ConfirmClickListener implements View.OnClickListener {

	final MyMapTypeFragment fragment;
	ConfirmClickListener(MyMapTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.prefsEditor.putInt("selectList",fragment.selectedItems.size());
		for(int i=0;i<fragment.selectedItems.size();i++){
			fragment.prefsEditor.putString("p_"+i,fragment.selectedItems.get(i));
		}
		fragment.prefsEditor.commit();
		fragment.getActivity().finish();
	}
}
