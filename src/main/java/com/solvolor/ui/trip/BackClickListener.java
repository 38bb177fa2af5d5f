/*
 * Closes the map activity it was built with when the clicked view is tapped, acting as that
 * screen's back-button handler.
 */
package com.solvolor.ui.trip;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TripMapActivity activity;

    BackClickListener(TripMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
