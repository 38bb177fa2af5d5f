/*
 * Negative button of the favorite dialog: sets favored back to false and unchecks favButton so the
 * toggle matches the declined save.
 */
package com.solvolor.ui.leisure;

import android.content.DialogInterface;

class FavoriteCancelListener implements android.content.DialogInterface.OnClickListener {
    final LeisureInfoFragment fragment;
    
    FavoriteCancelListener(LeisureInfoFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.favored = false;
        fragment.favButton.setChecked(fragment.favored);
    }
}
