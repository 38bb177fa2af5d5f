/*
 * Loads one page of sightseeing spots for the grid fragment, fetching with the fragment's request
 * string. onLoadFinished appends each non-empty page to the shared results list, caches it in the
 * local database and refreshes the adapter. An empty or missing page switches the footer to the
 * no-more-data text and hides its spinner.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.Sightseeing;
import com.solvolor.ui.R;

import java.util.ArrayList;

class GridListTaskCallback implements BaseFragment.FragmentLoader {
    final SightseeingGridViewListFragment fragment;

    GridListTaskCallback(SightseeingGridViewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
        if (fragmentResult == null) {
            return;
        }
        ArrayList<Sightseeing> spots = (ArrayList<Sightseeing>) fragmentResult.result;
        if (spots != null) {
            spots.size();
        }
        if ((spots != null) && (spots.size() > 0)) {
            // Message 10 makes GridViewLoadHandler restore the load-more footer and rebind the
            // adapter to the same results list.
            fragment.handler.sendEmptyMessage(10);
            fragment.results.addAll(spots);
            fragment.gridAdapter.spots = fragment.results;
            fragment.database.insertAllSights(spots);
            fragment.gridAdapter.notifyDataSetChanged();
            return;
        } else {
            fragment.loadMoreText.setText(R.string.xlistview_header_hint_no_more);
            fragment.loadProgress.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        ArrayList<Sightseeing> spots = ApiClient.getInstance().getSightseeing(
                fragment.before());
        BaseFragment.FragmentResult result = fragment.new FragmentResult();
        if (spots != null) {
            result.result = spots;
            result.success = true;
        } else if (!fragment.results.isEmpty()) {
            result.success = true;
        }
        return result;
    }
}
