/*
 * Dialog button handler that opens the phone dialer for the fragment's current leisure item, with
 * that item's telephone link as the number.
 */
package com.solvolor.ui.leisure;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallClickListener implements DialogInterface.OnClickListener {
    final LeisureInfoFragment fragment;

    CallClickListener(LeisureInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without a telephone link the click does nothing. ACTION_DIAL only fills in the dialer,
        // and the user still has to place the call.
        if (fragment.leisureInfo.getLinkTel() != null) {
            Uri CallUri = Uri.parse("tel:" + fragment.leisureInfo.getLinkTel());
            Intent callIntent = new Intent(Intent.ACTION_DIAL, CallUri);
            fragment.startActivity(callIntent);
        }
    }
}
