/*
 * Dialog button handler that clears the fragment's favourite flag and unchecks the favourite
 * button.
 */
package com.solvolor.ui.shopping;

import android.content.DialogInterface;

class FavoriteCancelListener implements DialogInterface.OnClickListener
{

    final ShoppingInfoFragment infoFragment;

    FavoriteCancelListener(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The flag is set first, then copied to the button, so the two stay in step.
        infoFragment.faved = false;
        infoFragment.favButton.setChecked(infoFragment.faved);
    }

}
