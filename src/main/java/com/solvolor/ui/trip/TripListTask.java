/*
 * Loader for the trip list fragment that does no background work. It returns a result marked
 * successful and ignores completion, so the list is actually filled by the fragment's refreshList.
 */
package com.solvolor.ui.trip;

import com.solvolor.base.activity.BaseFragment;

class TripListTask implements BaseFragment.FragmentLoader {
    final TripListFragment fragment;

    TripListTask(TripListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        // FragmentResult is an inner class of BaseFragment, so an enclosing fragment instance is
        // needed to create it.
        BaseFragment.FragmentResult result = fragment.new FragmentResult();
        result.result = true;
        result.success = true;
        return result;
    }
}
