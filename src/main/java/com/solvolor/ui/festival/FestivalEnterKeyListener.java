/*
 * Key handler that hides the soft keyboard and consumes the event on the down press of Enter.
 * Every other key, and the Enter release, pass through by returning false.
 */
package com.solvolor.ui.festival;

import android.view.KeyEvent;
import android.view.View;

/**
 * 点击回车事件
 */
class FestivalEnterKeyListener implements View.OnKeyListener {
    final FestivalListFragment fragment;

    FestivalEnterKeyListener(FestivalListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if((KeyEvent.KEYCODE_ENTER == keyCode) && (event.getAction() == KeyEvent.ACTION_DOWN)){
            fragment.hideKeyboard(v);
            return true;
        }
        return false;
    }
}
