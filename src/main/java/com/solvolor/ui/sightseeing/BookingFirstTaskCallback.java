/*
 * Background loader for the first booking step that fetches nothing: loadInBackground always
 * returns a successful result wrapping true, and onLoadFinished ignores it, so the load leaves the
 * fragment's state unchanged.
 */
package com.solvolor.ui.sightseeing;

import com.solvolor.base.activity.BaseFragment;

class BookingFirstTaskCallback implements BaseFragment.FragmentLoader{
    final SightseeingBookingFirstFragment fragment;

    BookingFirstTaskCallback(SightseeingBookingFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        BaseFragment.FragmentResult result = this.fragment.new FragmentResult();
        result.result = Boolean.valueOf(true);
        result.success = true;
        return result;
    }
}
