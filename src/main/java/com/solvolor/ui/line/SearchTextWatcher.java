/*
 * Reloads the line list after every edit of the watched text, so each typed or deleted character
 * calls refreshLines. The other two TextWatcher callbacks do nothing.
 */
package com.solvolor.ui.line;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final LinesListFragment fragment;

    SearchTextWatcher(LinesListFragment linesListFragment) {
        fragment = linesListFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.refreshLines();
    }
}
