/*
 * Dialog button handler that only dismisses its dialog.
 */
package com.solvolor.common;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
