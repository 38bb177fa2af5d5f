/*
 * Handles code 0 on the main thread after notices load. It saves the first notice's ids to
 * preferences and, when they differ from the activity's remembered ids, shows the notice count in
 * the activity's count text.
 */
package com.solvolor.base.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.solvolor.model.Notice;

class NoticeHandler extends Handler {

    NoticeHandler(MainActivity activity) {
        this.activity = activity;
    }

    private final MainActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.noticeList != null && activity.noticeList.size() > 0) {
                    activity.prefsEditor = activity.getSharedPreferences("noticeIds", 200)
                            .edit();
                    activity.prefsEditor.putString("noticeIds", ((Notice) activity.noticeList.get(0)).ids);
                    activity.prefsEditor.commit();

                    // Compares against the ids held by the activity, not the value just committed,
                    // so the count shows only when the newest ids differ from the activity's
                    // earlier ones.
                    if (activity.manageNumText != null && !activity.noticeIds.equals(((Notice) activity.noticeList.get(0)).ids)) {
                        activity.manageNumText.setVisibility(View.VISIBLE);
                        activity.noticeText = String.valueOf((activity.noticeList.size()));
                        activity.manageNumText.setText(activity.noticeText);
                    }
                }
                break;
        }
    }
}
