/*
 * Runnable that asks the list fragment for its next page; it holds no state of its own.
 */
package com.solvolor.ui.hotels;

class HotelListRefresher implements Runnable {
    final HotelListFragment listFragment;

    HotelListRefresher(HotelListFragment hotelListFragment) {
        this.listFragment = hotelListFragment;
    }

    @Override
    public void run() {
        this.listFragment.nextPage();
    }
}
