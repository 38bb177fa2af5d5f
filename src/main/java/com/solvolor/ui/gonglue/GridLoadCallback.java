/*
 * Loads guide pages for GonglueGridViewFragment. loadInBackground ignores its params and asks
 * ApiClient for the page described by the fragment's current before() string. onLoadFinished sends
 * handler message 10 for any non-empty page, copies the page into the local table and appends it
 * to the grid. An empty or missing page changes the footer to the no-more-data text.
 */
package com.solvolor.ui.gonglue;

import android.view.View;

import com.solvolor.model.TravelGuide;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.ui.R;

import java.util.ArrayList;
import java.util.List;

class GridLoadCallback implements
        BaseFragment.FragmentLoader {
	final GonglueGridViewFragment gridFragment;

	GridLoadCallback(GonglueGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			@SuppressWarnings("unchecked")
			ArrayList<TravelGuide> arrayList = (ArrayList<TravelGuide>) result.result;
			if(arrayList!=null && arrayList.size()>0) {
				gridFragment.handler.sendEmptyMessage(10);
				// Storing each page locally is what lets search() find guides that have already
				// been fetched.
				gridFragment.dao.insertStrategies(arrayList);
				gridFragment.items.addAll(arrayList);
				gridFragment.adapter.items = gridFragment.items;
				gridFragment.adapter.notifyDataSetChanged();
			} else {
				// no more data
				gridFragment.loadMoreText.setText(R.string.xlistview_header_hint_no_more);
				gridFragment.loadProgress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		List<TravelGuide> list = ApiClient.getInstance().getGuidePage(gridFragment.before());
		BaseFragment.FragmentResult fr = gridFragment.new FragmentResult();
		if(list!=null) {
			fr.result = list;
			fr.success = true;
		} else if(!gridFragment.items.isEmpty()) {
			fr.success = true;
		}
		return fr;
	}

}
