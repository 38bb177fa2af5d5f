/*
 * Touch listener for the tab strip. When the finger lifts, it posts a settle message 5 ms later to
 * ScrollSettleHandler. It holds lastScrollX, the message code and the handler that class uses.
 * Returning false leaves the scroll view to handle the touch itself.
 */
package com.solvolor.ui.favorite;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ScrollSettleListener implements View.OnTouchListener {
    final FavoriteListFracment fragment;
    int lastScrollX;
    int scrollSettleWhat;
    Handler handler;

    ScrollSettleListener(FavoriteListFracment fragment) {
        this.fragment = fragment;
        lastScrollX = 0;
        scrollSettleWhat = -9983761;

        handler = new ScrollSettleHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(scrollSettleWhat, v),
                    5);
        }
        return false;
    }

}
