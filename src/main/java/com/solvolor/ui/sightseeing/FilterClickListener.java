/*
 * Opens the type-filter screen seeded with the current land-type filters. keywordList is cleared
 * and refilled from landTypeFilters so it carries no stale entries, then passed to
 * SightseeingTypeActivity.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final SightseeingGridViewListFragment fragment;

    FilterClickListener(SightseeingGridViewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.keywordList.clear();
        if ((this.fragment.landTypeFilters != null) && (this.fragment.landTypeFilters.size() > 0)) {
            this.fragment.keywordList.addAll(this.fragment.landTypeFilters);
        }
        SightseeingTypeActivity.start(this.fragment.getActivity(), "筛选列表",
                this.fragment.keywordList);
    }
}
