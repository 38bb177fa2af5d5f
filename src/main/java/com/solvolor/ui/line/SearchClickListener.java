/*
 * Search button handler. It hides the keyboard for the tapped view, then reloads the line list
 * through refreshLines.
 */
package com.solvolor.ui.line;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final LinesListFragment fragment;

    SearchClickListener(LinesListFragment linesListFragment) {
        fragment = linesListFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard(view);
        fragment.refreshLines();
    }
}
