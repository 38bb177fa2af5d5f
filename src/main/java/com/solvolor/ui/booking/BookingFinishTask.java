/*
 * Loader for BookingFinishFragment that does no fetching. loadInBackground waits one second and
 * returns a result marked successful, and onLoadFinished does nothing with it.
 */
package com.solvolor.ui.booking;

import com.solvolor.base.activity.BaseFragment;

class BookingFinishTask implements BaseFragment.FragmentLoader {
    final BookingFinishFragment fragment;

    BookingFinishTask(BookingFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseFragment.FragmentResult loadInBackground(Object... params) {
        BaseFragment.FragmentResult fresult = fragment.new FragmentResult();
        try {
            // An interruption skips both assignments below, so the result is returned unmarked.
            Thread.sleep(1000);
            fresult.result = true;
            fresult.success = true;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return fresult;
    }

    @Override
    public void onLoadFinished(BaseFragment.FragmentResult result) {
    }
}
