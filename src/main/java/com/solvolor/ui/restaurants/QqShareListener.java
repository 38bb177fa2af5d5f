/*
 * Result callback for a QQ share started by ShareItemClickListener. onStart does nothing;
 * onComplete treats code 200 as success and toasts a success message, and for any other code
 * toasts a failure message that includes the returned code, using the parent's fragment activity
 * as context.
 */
package com.solvolor.ui.restaurants;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class QqShareListener implements SocializeListeners.SnsPostListener {

    final ShareItemClickListener parent;

    QqShareListener(final ShareItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart() {}

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            Toast.makeText(this.parent.infoFragment.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.parent.infoFragment.getActivity(), "分享失败 : error code : " + eCode, Toast.LENGTH_SHORT).show();
        }
    }
}
