/*
 * Row click handler from SightseeingListAdapter; it opens SightseeingInfoActivity for one spot,
 * using the adapter's context and the spot's name and id.
 */
package com.solvolor.ui.adapter;

import android.view.View;

import com.solvolor.model.Sightseeing;
import com.solvolor.ui.sightseeing.SightseeingInfoActivity;

class SightseeingClickListener implements View.OnClickListener {
    private final Sightseeing spot;

    final SightseeingListAdapter adapter;

    SightseeingClickListener(SightseeingListAdapter adapter, Sightseeing spot) {
        this.adapter = adapter;
        this.spot = spot;
    }

    @Override
    public void onClick(View view) {
        // A null spot is ignored, and no screen opens.
        if(this.spot != null) {
            SightseeingInfoActivity.start(this.adapter.context, this.spot.name, this.spot.id);
        }
    }
}
