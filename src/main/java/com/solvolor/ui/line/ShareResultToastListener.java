/*
 * Reports a finished Umeng share as a short toast in the activity of the host listener's fragment.
 * Only status 200 counts as success; any other value is shown as an error code. onStart does
 * nothing.
 */
package com.solvolor.ui.line;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultToastListener implements SocializeListeners.SnsPostListener {
    final ShareItemClickListener host;

    ShareResultToastListener(ShareItemClickListener listener) {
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
