/*
 * Saves the fragment's chosen shop type names to shared preferences on click, then closes the host
 * activity.
 */
package com.solvolor.ui.shopping;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	
	final ShoppingTypeFragment shoppingFragment;
	
	ConfirmClickListener(ShoppingTypeFragment shoppingfragment){
		this.shoppingFragment = shoppingfragment;
	}

	@Override
	public void onClick(View v) {
		// Names are stored as a count under "selectList" plus one entry per index, e.g. two names
		// give selectList=2, p_0 and p_1.
		shoppingFragment.prefsEditor.putInt("selectList", shoppingFragment.typeList.size());
		for (int i = 0; i < shoppingFragment.typeList.size(); i++) {
			shoppingFragment.prefsEditor.putString("p_" + i,
					shoppingFragment.typeList.get(i));
		}
		// commit writes synchronously, so the values are stored before finish() closes the
		// activity.
		shoppingFragment.prefsEditor.commit();
		shoppingFragment.getActivity().finish();
	}
}
