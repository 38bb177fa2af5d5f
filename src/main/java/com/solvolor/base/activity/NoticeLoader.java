/*
 * Fetches notices for the activity's stored ids on a worker thread and stores the list on the
 * activity. It then posts code 0 to the activity's handler.
 */
package com.solvolor.base.activity;

import android.os.Looper;

import com.solvolor.httpcommon.ApiClient;

class NoticeLoader implements Runnable {
    NoticeLoader(MainActivity activity) {
        this.activity = activity;
    }

    private final MainActivity activity;

    @Override
    public void run() {
        Looper.prepare();
        activity.noticeList = ApiClient.getInstance().getNotices(activity.noticeIds);
        activity.leakFreeHandler.obtainMessage(0, activity.noticeList).sendToTarget();
    }
}
