/*
 * Updates the title bar for the tab index carried in the message code. For codes 0 to 3 the back
 * icon is hidden, the manage container shows only on tab 0, and the title text comes from a string
 * resource.
 */
package com.solvolor.base.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvolor.ui.R;

class TabTitleHandler extends Handler {

    TabTitleHandler(MainActivity activity) {
        this.activity = activity;
    }

    private final MainActivity activity;

    @Override
    public void handleMessage(Message msg) {
        // Codes outside 0 to 3 match no case and leave the title bar unchanged.
        switch (msg.what) {
            case 0:
                activity.backIcon.setVisibility(View.GONE);
                // Tabs 1 to 3 set INVISIBLE rather than GONE, so the container still takes its
                // layout space.
                activity.manageContainer.setVisibility(View.VISIBLE);
                activity.manageNameText.setText(activity.getString(R.string.app_name));
                break;
            case 1:
                activity.backIcon.setVisibility(View.GONE);
                activity.manageContainer.setVisibility(View.INVISIBLE);
                activity.manageNameText.setText(activity.getString(R.string.tab_item_recommend));
                break;
            case 2:
                activity.backIcon.setVisibility(View.GONE);
                activity.manageContainer.setVisibility(View.INVISIBLE);
                activity.manageNameText.setText(activity.getString(R.string.tab_item_mysite));
                break;
            case 3:
                activity.backIcon.setVisibility(View.GONE);
                activity.manageContainer.setVisibility(View.INVISIBLE);
                activity.manageNameText.setText(activity.getString(R.string.tab_item_more));
                break;
        }
    }
}
