/*
 * Key handler for the search field that calls hideKeyboard on Enter and consumes that event.
 */
package com.solvolor.ui.hotels;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final HotelListFragment listFragment;

    SearchKeyListener(HotelListFragment hotelListFragment) {
        this.listFragment = hotelListFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter key pressed down
        if (66 != keyCode || event.getAction() != 0) {
            // Every other key, and the key-up half of Enter, returns false so default handling
            // still runs.
            return false;
        }
        // Returning true means the Enter press goes no further; search itself is not called here.
        this.listFragment.hideKeyboard(v);
        return true;
    }
}
