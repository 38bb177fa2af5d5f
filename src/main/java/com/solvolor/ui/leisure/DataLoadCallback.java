/*
 * Loads the next page of leisure entries for the grid fragment. loadInBackground fetches a list
 * from the API using the fragment's before() value. onLoadFinished then appends a non-empty page
 * to the fragment's item list, stores it in the local database and refreshes the adapter; an empty
 * or null page switches the footer to a no-more hint instead.
 */
package com.solvolor.ui.leisure;

import android.view.View;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Leisure;
import com.solvolor.ui.R;

import java.util.ArrayList;
import java.util.List;

class DataLoadCallback implements BaseFragment.FragmentLoader {
	final LeisuerGridViewFragment gridFragment;

	DataLoadCallback(LeisuerGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			ArrayList<Leisure> items = (ArrayList<Leisure>) result.result;
			if (items != null && items.size() > 0) {
				// Message 10 makes LoadMoreHandler reset the footer to its load-more text and hide
				// the progress indicator.
				gridFragment.handler.sendEmptyMessage(10);
				gridFragment.items.addAll(items);
				gridFragment.gridAdapter.items = gridFragment.items;
				gridFragment.leisureDatabase.insertLeisures(items);
				gridFragment.gridAdapter.notifyDataSetChanged();
			} else {
				gridFragment.footerText
						.setText(R.string.xlistview_header_hint_no_more);
				gridFragment.footerProgress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		List<Leisure> leisures = ApiClient.getInstance().getLeisureList(
				gridFragment.before());

		BaseFragment.FragmentResult fragmentResult = gridFragment.new FragmentResult();

		if (leisures != null) {
			fragmentResult.result = leisures;
			fragmentResult.success = true;
		} else {
			// A failed fetch still counts as success when entries are already shown, so the
			// existing list stays in place; with no entries yet, success is left unset.
			if (!gridFragment.items.isEmpty()) {
				fragmentResult.success = true;
			}
		}

		return fragmentResult;
	}

}
