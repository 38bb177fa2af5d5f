/*
 * Receives the result of a Umeng social share posted through a ShareItemClickListener. It shows a
 * short toast (duration 0, Toast.LENGTH_SHORT) in that listener's fragment activity. Status 200
 * gives a success message, and any other status gives a failure message with the code appended.
 */
package com.solvolor.ui.line;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultNoticeListener implements SocializeListeners.SnsPostListener {
    final ShareItemClickListener host;

    ShareResultNoticeListener(ShareItemClickListener listener) {
        host = listener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA media, int i, com.umeng.socialize.bean.SocializeEntity entity) {
        if (i == 200) {
            Toast.makeText(host.fragment.getActivity(), "分享成功", 0).show();
        } else {
            Toast.makeText(host.fragment.getActivity(), "分享失败 : error code : " + i, 0).show();
        }
    }
}
