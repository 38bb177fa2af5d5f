/*
 * Click handler on the hotel list screen that opens the type activity with a fixed title string,
 * reading no state from the list.
 */
package com.solvolor.ui.hotels;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
    final HotelListFragment listFragment;

    FilterClickListener(HotelListFragment hotelListFragment) {
        this.listFragment = hotelListFragment;
    }

    @Override
    public void onClick(View v) {
        HotelsTypeActivity.openActivity(this.listFragment.getActivity(), "筛选列表");
    }
}
