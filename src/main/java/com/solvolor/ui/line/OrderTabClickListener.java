/*
 * Handles taps on the three sort tabs of the lines list: rank, price and mark. The tapped tab gets
 * a white background and black text. The other two get the list background, blue text and a hidden
 * arrow image. A price tap switches orderBy between descending and ascending price and reloads at
 * once. Rank and mark taps instead record a state and open a popup.
 */
package com.solvolor.ui.line;

import android.view.View;

import com.solvolor.ui.R;

class OrderTabClickListener implements View.OnClickListener {
    final LinesListFragment fragment;

    OrderTabClickListener(LinesListFragment linesListFragment) {
        fragment = linesListFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Rank tab: sets state 1, opens the day popup with its text view, clears the mark and
            // price counters, and adds one to pageStart without reloading here.
            case R.id.list_order_rank_layout:
                fragment.state = 1;
                fragment.showDayPopup(fragment.rankOrderText);
                fragment.sortMode = 0;
                // Visibility 8 is View.GONE. The 0 used for the price arrow below is View.VISIBLE.
                fragment.markOrderImage.setVisibility(8);
                fragment.markOrderLayout.setBackgroundResource(R.color.list_order_bg);
                fragment.markOrderText.setTextColor(fragment.blueColors);
                // Zeroing sortDirection means the next price tap makes it 1, which is odd and so
                // sorts descending.
                fragment.sortDirection = 0;
                fragment.priceOrderImage.setVisibility(8);
                fragment.priceOrderLayout.setBackgroundResource(R.color.list_order_bg);
                fragment.priceOrderText.setTextColor(fragment.blueColors);
                fragment.pageStart = fragment.pageStart + 1;
                fragment.rankOrderImage.setVisibility(8);
                fragment.rankOrderLayout.setBackgroundResource(R.color.white);
                fragment.rankOrderText.setTextColor(fragment.blackColors);
                return;
            case R.id.list_order_price_layout:
                fragment.sortMode = 0;
                fragment.markOrderImage.setVisibility(8);
                fragment.markOrderLayout.setBackgroundResource(R.color.list_order_bg);
                fragment.markOrderText.setTextColor(fragment.blueColors);
                // Price sorting restarts at pageStart 0. sortMode is also cleared, so the mark tab
                // counts from zero again.
                fragment.pageStart = 0;
                fragment.rankOrderImage.setVisibility(8);
                fragment.rankOrderLayout.setBackgroundResource(R.color.list_order_bg);
                fragment.rankOrderText.setTextColor(fragment.blueColors);
                // sortDirection counts consecutive price taps. The first tap gives 1 and sorts
                // descending, the second gives 2 and sorts ascending, and the third gives 3 and
                // sorts descending again.
                fragment.sortDirection = fragment.sortDirection + 1;
                fragment.priceOrderImage.setVisibility(0);
                fragment.priceOrderLayout.setBackgroundResource(R.color.white);
                fragment.priceOrderText.setTextColor(fragment.blackColors);
                // odd click count sorts descending, even ascending
                if (fragment.sortDirection % 2 == 1) {
                    fragment.orderBy = "PRO_PRICE DESC";
                    fragment.priceOrderImage.setImageResource(R.drawable.list_order_desc);
                } else {
                    fragment.orderBy = "PRO_PRICE ASC";
                    fragment.priceOrderImage.setImageResource(R.drawable.list_order_asc);
                }
                // Of the three tabs, only the price tab calls refreshLines directly.
                fragment.refreshLines();
                return;
            case R.id.list_order_mark_layout:
                // Mark tab: sets state 2, opens the type popup, resets the price direction and
                // pageStart, and adds one to sortMode on each tap.
                fragment.state = 2;
                fragment.showTypePopup(fragment.markOrderText);
                fragment.sortDirection = 0;
                fragment.priceOrderImage.setVisibility(8);
                fragment.priceOrderLayout.setBackgroundResource(R.color.list_order_bg);
                fragment.priceOrderText.setTextColor(fragment.blueColors);
                fragment.pageStart = 0;
                fragment.rankOrderImage.setVisibility(8);
                fragment.rankOrderLayout.setBackgroundResource(R.color.list_order_bg);
                fragment.rankOrderText.setTextColor(fragment.blueColors);
                fragment.sortMode = fragment.sortMode + 1;
                fragment.markOrderImage.setVisibility(8);
                fragment.markOrderLayout.setBackgroundResource(R.color.white);
                fragment.markOrderText.setTextColor(fragment.blackColors);
                return;
            default:
                return;
        }
    }
}
