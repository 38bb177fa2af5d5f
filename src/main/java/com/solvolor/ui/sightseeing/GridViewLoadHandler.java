/*
 * Handler for the grid fragment's load footer. On message 10 it restores the load-more text, hides
 * the spinner and points the adapter at the fragment's results list before redrawing; every other
 * message is ignored.
 */
package com.solvolor.ui.sightseeing;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvolor.ui.R;

class GridViewLoadHandler extends Handler {
    final SightseeingGridViewListFragment fragment;

    GridViewLoadHandler(SightseeingGridViewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                this.fragment.loadMoreText.setText(R.string.load_more_data);
                this.fragment.loadProgress.setVisibility(View.GONE);
                if (this.fragment.gridAdapter != null) {
                    this.fragment.gridAdapter.spots = this.fragment.results;
                    this.fragment.gridAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
