/*
 * Opens LeisureInfoActivity for one Leisure entry when its grid cell is clicked, taking the
 * Context from the adapter it was created for.
 */
package com.solvolor.ui.adapter;

import android.view.View;

import com.solvolor.model.Leisure;
import com.solvolor.ui.leisure.LeisureInfoActivity;

class LeisureClickListener implements View.OnClickListener {

	private final Leisure item;
	final LeisureGridAdapter adapter;

	LeisureClickListener(LeisureGridAdapter adapter, Leisure leisure) {
		this.adapter = adapter;
		item = leisure;
	}

	@Override
	public void onClick(View view) {
		// A null item makes the click do nothing.
		if (item != null) {
			LeisureInfoActivity.start(adapter.context, item.getProName(), item.getId());
		}
	}

}
