/*
 * Text watcher for the search field that reruns the list fragment's search after every edit,
 * including deletions. The before-change and during-change callbacks do nothing.
 */
package com.solvolor.ui.hotels;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final HotelListFragment listFragment;

    SearchTextWatcher(HotelListFragment hotelListFragment) {
        this.listFragment = hotelListFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        this.listFragment.search();
    }
}
