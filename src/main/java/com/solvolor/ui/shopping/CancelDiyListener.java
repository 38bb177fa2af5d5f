/*
 * Dialog button handler that clears the fragment's in-trip flag and unchecks the trip button.
 */
package com.solvolor.ui.shopping;

import android.content.DialogInterface;

class CancelDiyListener implements DialogInterface.OnClickListener
{

    final ShoppingInfoFragment infoFragment;

    CancelDiyListener(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The flag is set first, then copied to the button, so the two stay in step.
        infoFragment.inTrip = false;
        infoFragment.tripButton.setChecked(infoFragment.inTrip);
    }

}
