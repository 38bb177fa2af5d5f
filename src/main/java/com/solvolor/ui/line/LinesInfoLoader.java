/*
 * Background loader for the line detail screen: loadInBackground fetches the line for the
 * fragment's id through ApiClient and wraps it in a result, then onLoadFinished stores it on the
 * fragment, renders it and refreshes the pager adapter.
 */
package com.solvolor.ui.line;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Line;

final class LinesInfoLoader implements BaseFragment.FragmentLoader { 
    final LinesInfoFragment fragment;
	
	LinesInfoLoader(LinesInfoFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLoadFinished(BaseFragment.FragmentResult result) {
		if (result != null) {
			fragment.line = (Line)result.result;
			if (fragment.line != null) {
				fragment.showLine(fragment.line);
				fragment.pagerAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		Line line = ApiClient.getInstance().getLineDetail(fragment.id);
		BaseFragment.FragmentResult result = fragment.new FragmentResult();
		result.result = line;
		// success is set only when a line came back from the fetch.
		if (line != null) {
			result.success = true;
		}
		return result;
	}

}
