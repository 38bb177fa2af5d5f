/*
 * Dialog click handler that does nothing. Attaching it gives a button no action beyond what the
 * dialog itself does on click.
 */
package com.solvolor.ui.sightseeing;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final SightseeingBookingFirstFragment fragment;

    EmptyDialogClickListener(SightseeingBookingFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}
