/*
 * Confirm handler for the fifth row's dialog in GongjuFragment: it fires an ACTION_DIAL intent for
 * a fixed tel: number, which opens the dialer prefilled but places no call.
 */
package com.solvolor.ui.gongju;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class FifthHotlineDialListener implements DialogInterface.OnClickListener {
    final GongjuFragment fragment;

    FifthHotlineDialListener(GongjuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("tel:40088-12301");
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        fragment.startActivity(intent);
    }
}
