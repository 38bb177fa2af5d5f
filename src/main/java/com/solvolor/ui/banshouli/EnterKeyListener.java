/*
 * Hides the soft keyboard when Enter is pressed in a view of the list fragment.
 */
package com.solvolor.ui.banshouli;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	final BanshouliFragment listFragment;

	EnterKeyListener(BanshouliFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the Enter key-down event is consumed; the matching key-up and all other keys return
		// false, so normal handling continues.
		if ((KeyEvent.KEYCODE_ENTER == keyCode)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Hide the keyboard when enter is pressed
			listFragment.hideKeyboard(v);

			return true;
		} else {
			return false;
		}
	}
}
