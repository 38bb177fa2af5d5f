package com.solvolor.ui.settings;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final UserTicketsListFragment fragment;

    EnterKeyListener(UserTicketsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isEnter = false;
        // Only the key-down event is handled, so one Enter press hides the keyboard once.
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            fragment.hideKeyboard(v);
            isEnter = true;
        }
        // Returning true consumes Enter so the field gets no new line; other keys pass through.
        return isEnter;
    }
}
