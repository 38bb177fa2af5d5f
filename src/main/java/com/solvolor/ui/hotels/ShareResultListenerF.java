/*
 * Share callback that reports the outcome of a post as a short toast on the info fragment's
 * activity. onStart does nothing.
 */
package com.solvolor.ui.hotels;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListenerF implements SocializeListeners.SnsPostListener {
    final ShareItemClickListener outer;

    ShareResultListenerF(ShareItemClickListener shareItemClickListener) {
        this.outer = shareItemClickListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int stCode, com.umeng.socialize.bean.SocializeEntity entity) {
        // A status code of exactly 200 counts as success; any other code is shown in the failure
        // message.
        if (stCode == 200) {
            Toast.makeText(this.outer.hotelInfo.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.outer.hotelInfo.getActivity(), "分享失败 : error code : " + stCode, Toast.LENGTH_SHORT).show();
        }
    }
}
