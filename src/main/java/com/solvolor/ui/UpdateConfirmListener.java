/*
 * Dialog button handler for MoreFragment. It calls com.umeng.update.c.X with false and c.aN with
 * the fragment's activity, then dismisses the dialog.
 */
package com.solvolor.ui;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final MoreFragment moreFragment;
	UpdateConfirmListener(MoreFragment moreFragment) {
		this.moreFragment=moreFragment;
	}
	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		com.umeng.update.c.X(false);
		com.umeng.update.c.aN(moreFragment.getActivity());
		paramDialogInterface.dismiss();
	}
}
