/*
 * Polls the tab strip until it stops scrolling, then sets which arrow shows. Each settle message
 * compares the current scrollX with the listener's lastScrollX; if it moved, it stores the new
 * value and sends itself again 5 ms later.
 */
package com.solvolor.ui.favorite;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ScrollSettleHandler extends Handler {
    final ScrollSettleListener l;

    ScrollSettleHandler(ScrollSettleListener l) {
        super();
        this.l = l;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == l.scrollSettleWhat) {
            if (l.lastScrollX == l.fragment.scrollView.getScrollX()) {
                updateArrows();
            } else {
                l.handler.sendMessageDelayed(l.handler.obtainMessage(l.scrollSettleWhat,
                        l.fragment.scrollView), 5);
                l.lastScrollX = l.fragment.scrollView.getScrollX();
            }
        }
    }

    private void updateArrows() {
        // Right-end test: last child's right edge minus scrollX minus width. For example, 900 −
        // 420 − 480 = 0 counts as the end, which shows the right arrow and hides the left; at
        // scrollX 0 the reverse happens, and in between nothing changes.
        if (l.fragment.scrollView.getChildAt(l.fragment.scrollView.getChildCount() - 1)
                .getRight()
                - l.fragment.scrollView.getScrollX()
                - l.fragment.scrollView.getWidth() <= 0) {
            l.fragment.rightArrow.setVisibility(View.VISIBLE);
            l.fragment.leftArrow.setVisibility(View.GONE);
        } else {
            if (l.fragment.scrollView.getScrollX() == 0) {
                l.fragment.rightArrow.setVisibility(View.GONE);
                l.fragment.leftArrow.setVisibility(View.VISIBLE);
            }
        }
    }

}
