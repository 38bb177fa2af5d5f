/*
 * Hides the fragment's soft keyboard when Enter goes down in the watched view, and consumes that
 * key event.
 */
package com.solvolor.ui.line;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final LinesListFragment fragment;

    EnterKeyListener(LinesListFragment linesListFragment) {
        fragment = linesListFragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // 66 is KeyEvent.KEYCODE_ENTER and action 0 is ACTION_DOWN. Any other key, and the Enter
        // key-up, return false and are left unhandled.
        if (66 != i || keyEvent.getAction() != 0) {
            return false;
        }
        fragment.hideKeyboard(view);
        return true;
    }
}
