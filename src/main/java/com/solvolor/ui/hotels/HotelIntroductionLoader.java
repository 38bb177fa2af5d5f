/*
 * Loader for the introduction fragment that fetches nothing. loadInBackground always returns a
 * successful result holding Boolean true, and onLoadFinished ignores it.
 */
package com.solvolor.ui.hotels;

import com.solvolor.base.activity.BaseFragment;

class HotelIntroductionLoader implements BaseFragment.FragmentLoader {
    final HotelIntroductionFragment fragment;

    HotelIntroductionLoader(HotelIntroductionFragment hotelIntroductionFragment) {
        this.fragment = hotelIntroductionFragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... param) {
        BaseFragment.FragmentResult result = this.fragment.new FragmentResult();
        result.result = Boolean.valueOf(true);
        result.success = true;
        return result;
    }
}
