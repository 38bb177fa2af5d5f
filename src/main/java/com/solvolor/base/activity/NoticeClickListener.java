/*
 * On click, stores the activity's loaded notices in its notice store unless the first notice's ids
 * are already there. It then opens the notice list screen and hides the activity's count text.
 */
package com.solvolor.base.activity;

import android.view.View;

import com.solvolor.model.Notice;
import com.solvolor.ui.notice.NoticeActivity;

class NoticeClickListener implements View.OnClickListener {
    NoticeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    private final MainActivity activity;

    @Override
    public void onClick(View view) {
        if (activity.noticeList != null && activity.noticeList.size() > 0) {
            if (!activity.noticeStore.containsId(((Notice) activity.noticeList.get(0)).ids))
                activity.noticeStore.insertRecords(activity.noticeList);
        }
        NoticeActivity.openActivity(activity, "消息列表");
        activity.manageNumText.setVisibility(View.INVISIBLE);
    }
}
