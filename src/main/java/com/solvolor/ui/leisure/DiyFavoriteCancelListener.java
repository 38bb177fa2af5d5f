/*
 * Negative button of the trip-add dialog: clears the fragment's tripAdded flag and unchecks
 * tripButton so the toggle matches the declined add.
 */
package com.solvolor.ui.leisure;

import android.content.DialogInterface;

class DiyFavoriteCancelListener implements android.content.DialogInterface.OnClickListener {
    final LeisureInfoFragment fragment;
    
    DiyFavoriteCancelListener(LeisureInfoFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.tripAdded = false;
        fragment.tripButton.setChecked(fragment.tripAdded);
    }
}
