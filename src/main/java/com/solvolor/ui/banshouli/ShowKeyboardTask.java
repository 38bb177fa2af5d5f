/*
 * Timer task that toggles the soft keyboard for the first booking fragment's activity.
 */
package com.solvolor.ui.banshouli;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

	final BanshouliBookFirstFragment bookFirstFragment;

	ShowKeyboardTask(BanshouliBookFirstFragment bookFirstFragment) {
		this.bookFirstFragment = bookFirstFragment;
	}

	@Override
	public void run() {
		FragmentActivity activity = bookFirstFragment.getActivity();
		// The task runs on the timer thread after a delay, so the fragment may have lost its
		// activity by then; in that case it does nothing.
		if (activity == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
