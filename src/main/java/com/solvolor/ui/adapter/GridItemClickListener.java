/*
 * Click listener that SightseeingGridAdapter attaches to each grid cell; it keeps the adapter, but
 * its onClick performs no action.
 */
package com.solvolor.ui.adapter;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final SightseeingGridAdapter adapter;

    GridItemClickListener(SightseeingGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
