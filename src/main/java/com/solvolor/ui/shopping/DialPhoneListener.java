/*
 * Dialog button handler that opens the phone dialer with the product's contact number filled in.
 */
package com.solvolor.ui.shopping;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneListener implements DialogInterface.OnClickListener
{

    final ShoppingInfoFragment infoFragment;

    DialPhoneListener(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // With no number, the click does nothing.
        if (infoFragment.product.getLinkTel() != null)
        {
            Uri uri = Uri.parse("tel:" + infoFragment.product.getLinkTel());
            // ACTION_DIAL only opens the dialer with the number; the user still has to place the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            infoFragment.startActivity(intent);
        }
    }

}
