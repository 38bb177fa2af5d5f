/*
 * Refilters and resorts the ticket list after every change to the search text. The before-change
 * and during-change callbacks do nothing.
 */
package com.solvolor.ui.settings;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final UserTicketsListFragment fragment;

    SearchTextWatcher(UserTicketsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable s) {
        // refreshTickets reads the box's current text itself, so s is not passed on.
        fragment.refreshTickets();
    }
}
