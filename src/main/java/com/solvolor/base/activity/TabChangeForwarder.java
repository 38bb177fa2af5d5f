/*
 * Passes each tab change that TabHost reports to BaseTabHost.notifyTabChanged, which calls the
 * listener stored by that class's setOnTabChangedListener.
 */
package com.solvolor.base.activity;

import android.widget.TabHost;

class TabChangeForwarder implements TabHost.OnTabChangeListener {
    final BaseTabHost host;

    TabChangeForwarder(BaseTabHost host) {
        this.host = host;
    }

    @Override
    public void onTabChanged(String s) {
        host.notifyTabChanged(s);
    }
}
