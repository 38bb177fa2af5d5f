/*
 * Click handler for the search control that calls hideKeyboard with the clicked view and then
 * reruns the list fragment's search.
 */
package com.solvolor.ui.hotels;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final HotelListFragment listFragment;

    SearchClickListener(HotelListFragment hotelListFragment) {
        this.listFragment = hotelListFragment;
    }

    @Override
    public void onClick(View v) {
        this.listFragment.hideKeyboard(v);
        this.listFragment.search();
    }
}
