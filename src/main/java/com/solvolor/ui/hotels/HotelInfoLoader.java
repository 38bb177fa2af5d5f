/*
 * Loads one hotel's detail for the info fragment. loadInBackground fetches the hotel by the
 * fragment's id and writes it straight into fragment.place. onLoadFinished then copies a non-null
 * result into placeDetail, binds it to the views and refreshes the pager adapter.
 */
package com.solvolor.ui.hotels;

import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.HotelData;
import com.solvolor.base.activity.BaseFragment;

class HotelInfoLoader implements BaseFragment.FragmentLoader {
    final HotelInfoFragment fragment;

    HotelInfoLoader(HotelInfoFragment hotelInfoFragment) {
        this.fragment = hotelInfoFragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
        // A null result, or a result whose payload is null, leaves the views and pager untouched.
        if (result != null) {
            HotelData loaded = (HotelData) result.result;
            if (loaded != null) {
                this.fragment.placeDetail = loaded;
                this.fragment.bindPlace(this.fragment.placeDetail);
                this.fragment.pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... param) {
        this.fragment.place = ApiClient.getInstance().getHotelDetail(this.fragment.id);
        BaseFragment.FragmentResult result = this.fragment.new FragmentResult();
        // When the fetch returns null, success stays at its default and the result carries no
        // payload.
        if (this.fragment.place != null) {
            result.result = this.fragment.place;
            result.success = true;
        }
        return result;
    }
}
