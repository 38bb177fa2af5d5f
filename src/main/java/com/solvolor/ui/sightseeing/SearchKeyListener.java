/*
 * Key handler for the search field. On enter key-down it hides the keyboard and consumes the
 * event; every other key, including enter's key-up, passes through by returning false.
 */
package com.solvolor.ui.sightseeing;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SightseeingGridViewListFragment fragment;

    SearchKeyListener(SightseeingGridViewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode,
                         KeyEvent event) {
        // enter key pressed down
        if ((66 == keyCode)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            this.fragment.hideKeyboard(view);
            return true;
        }
        return false;
    }
}
