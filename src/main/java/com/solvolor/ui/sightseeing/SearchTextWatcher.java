/*
 * Reloads the grid list after every edit of the search text, so each typed or deleted character
 * triggers a refreshList call; the before-change and on-change callbacks are empty.
 */
package com.solvolor.ui.sightseeing;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    SearchTextWatcher(SightseeingGridViewListFragment fragment) {
        this.fragment = fragment;
    }

    final SightseeingGridViewListFragment fragment;

    @Override
    public void afterTextChanged(Editable editable) {
        this.fragment.refreshList();
    }

    @Override
    public void beforeTextChanged(CharSequence text,
                                  int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text,
                              int start, int before, int count) {
    }
}
