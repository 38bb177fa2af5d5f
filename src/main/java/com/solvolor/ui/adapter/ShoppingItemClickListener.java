/*
 * Opens the detail screen for one Shopping entry when its row is clicked, passing the adapter's
 * context and the entry's name and id.
 */
package com.solvolor.ui.adapter;

import android.view.View;

import com.solvolor.model.Shopping;
import com.solvolor.ui.shopping.ShoppingInfoActivity;

class ShoppingItemClickListener implements View.OnClickListener {

	/**
	 * Kept so the click can read the adapter's package-visible context field.
	 */
	final ShoppingListAdapter outer;

	private final Shopping item;
	ShoppingItemClickListener(ShoppingListAdapter outer, Shopping item) {
		this.outer = outer;
		this.item = item;
	}

	public void onClick(View v) {
		// With a null item the click does nothing.
		if(item!=null){
			ShoppingInfoActivity.openActivity(outer.context,item.getName(), item.getId());
		}
	}
}
