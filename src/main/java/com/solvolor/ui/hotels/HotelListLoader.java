/*
 * Pages hotels into the list fragment. loadInBackground requests one page using the parameters
 * from before(). onLoadFinished appends a non-empty page to hotelList, saves it through
 * hotelManager, reruns search and ends the load-more state.
 */
package com.solvolor.ui.hotels;

import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.HotelData;
import com.solvolor.base.activity.BaseFragment;

import java.util.ArrayList;
import java.util.List;

class HotelListLoader implements BaseFragment.FragmentLoader {
    final HotelListFragment listFragment;

    HotelListLoader(HotelListFragment hotelListFragment) {
        this.listFragment = hotelListFragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
        if (result != null) {
            List<HotelData> returnHotelList = (ArrayList) result.result;
            if (returnHotelList != null && returnHotelList.size() > 0) {
                this.listFragment.hotelList.addAll(returnHotelList);
                // The whole accumulated list is passed to insertHotels, not just the new page.
                this.listFragment.hotelManager.insertHotels(this.listFragment.hotelList);
                this.listFragment.search();
                this.listFragment.hotelsListView.onLoadMoreComplete();
            }
            // a page with fewer items than requested: nothing more to load
            if (returnHotelList == null || returnHotelList.size() < this.listFragment.count) {
                // For example, with count 20, a page of 15 hotels stops further paging.
                this.listFragment.hotelsListView.setPullUpEnabled(false);
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        List<HotelData> returnHotelList = ApiClient.getInstance().getHotels(this.listFragment.before());
        BaseFragment.FragmentResult result = this.listFragment.new FragmentResult();
        if (returnHotelList != null) {
            result.result = returnHotelList;
            result.success = true;
        } else if (!this.listFragment.hotelList.isEmpty()) {
            result.success = true;
        }
        return result;
    }
}
