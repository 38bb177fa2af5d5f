package com.solvolor.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of a SwitchButton. The button slides and toggles in its own onTouchEvent, so
 * every event is left to it.
 */
class SwitchButtonTouchListener implements View.OnTouchListener {
	private final SwitchButton button;

	SwitchButtonTouchListener(SwitchButton button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
