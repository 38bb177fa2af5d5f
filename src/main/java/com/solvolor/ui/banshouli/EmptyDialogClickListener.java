/*
 * Dialog button handler for the first booking page that takes no action of its own when clicked.
 */
package com.solvolor.ui.banshouli;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
	final BanshouliBookFirstFragment bookFirstFragment;

	EmptyDialogClickListener(BanshouliBookFirstFragment bookFirstFragment) {
		this.bookFirstFragment = bookFirstFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
