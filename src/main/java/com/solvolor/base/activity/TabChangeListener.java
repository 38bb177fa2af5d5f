/*
 * On each tab change, tells the activity to select the current tab, then posts that tab index as
 * the message code to the activity's mHandler.
 */
package com.solvolor.base.activity;

import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

    TabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    private final MainActivity activity;

    @Override
    public void onTabChanged(String s) {
        int index = activity.tabHost.getCurrentTab();
        activity.selectTab(index);
        activity.mHandler.obtainMessage(activity.tabHost.getCurrentTab()).sendToTarget();
    }
}
