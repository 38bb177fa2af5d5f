/*
 * Hides the soft keyboard when Enter is pressed in a grid fragment view, consuming only the
 * key-down event; all other key events pass through unhandled.
 */
package com.solvolor.ui.leisure;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
	final LeisuerGridViewFragment gridFragment;

	EnterKeyListener(LeisuerGridViewFragment fragment) {
		gridFragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_ENTER == keyCode
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			gridFragment.hideKeyboard(v);

			return true;
		}

		return false;
	}

}
