/*
 * TimerTask that toggles the soft keyboard through InputMethodManager. It runs on the timer's
 * thread and returns early when the fragment has no activity, since there is then no context to
 * ask for the service.
 */
package com.solvolor.ui.line;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final LineBookingFirstFragment fragment;

	ShowKeyboardTask(LineBookingFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Context context = fragment.getActivity();
		if (context == null) {
			return;
		}
		InputMethodManager inputMgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
