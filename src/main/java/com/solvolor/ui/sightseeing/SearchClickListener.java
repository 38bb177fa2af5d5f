/*
 * Search button handler that hides the soft keyboard for the clicked view, then reloads the grid
 * list through refreshList.
 */
package com.solvolor.ui.sightseeing;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SightseeingGridViewListFragment fragment;

    SearchClickListener(SightseeingGridViewListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.hideKeyboard(view);
        this.fragment.refreshList();
    }
}
