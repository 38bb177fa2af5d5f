/*
 * Supplies empty FrameLayouts as tab content. Each one is tagged with its tab's tag and takes as
 * its view id the index of the host's current tab when it is created.
 */
package com.solvolor.base.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TabHost;

class TabContentCreator implements TabHost.TabContentFactory {
    final BaseTabHost host;

    TabContentCreator(BaseTabHost host) {
        this.host = host;
    }

    @Override
    public View createTabContent(String tag) {
        FrameLayout v = new FrameLayout(host.getContext());
        v.setTag(tag);
        v.setId(host.getCurrentTab());
        return v;
    }
}
