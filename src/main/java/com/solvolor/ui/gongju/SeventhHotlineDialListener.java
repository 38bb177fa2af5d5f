/*
 * Confirm handler for GongjuFragment's seventh-row dialog: an ACTION_DIAL intent with a fixed
 * short tel: number brings up the dialer prefilled, without calling.
 */
package com.solvolor.ui.gongju;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SeventhHotlineDialListener implements DialogInterface.OnClickListener {
    final GongjuFragment fragment;

    SeventhHotlineDialListener(GongjuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("tel:12121");
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        fragment.startActivity(intent);
    }
}
