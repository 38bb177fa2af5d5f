/*
 * Timer task that toggles the soft keyboard for the booking fragment's activity. It runs on the
 * timer's thread and returns early once the fragment has no activity to get the input service
 * from.
 */
package com.solvolor.ui.sightseeing;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class SoftInputTimerTask extends TimerTask {
    final SightseeingBookingFirstFragment fragment;

    SoftInputTimerTask(SightseeingBookingFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) this.fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
