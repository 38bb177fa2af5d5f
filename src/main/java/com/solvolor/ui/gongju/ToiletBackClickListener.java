/*
 * Back-icon handler for ToiletActivity: it finishes the activity at once, without stepping through
 * WebView history as the back key does.
 */
package com.solvolor.ui.gongju;

import android.view.View;

/**
 * 活动返回事件
 */
class ToiletBackClickListener implements View.OnClickListener {
    final ToiletActivity activity;

    ToiletBackClickListener(ToiletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
