package com.solvolor.ui.line;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final LineBookingFirstFragment fragment;

	ShowKeyboardTask(LineBookingFirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		InputMethodManager inputMgr = (InputMethodManager) fragment.getActivity()
				.getSystemService(fragment.getActivity().INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(0, 2);
	}
}
