/*
 * Shows the result of a WEIXIN_CIRCLE share posted by ShareMenuListener as a short toast on the
 * sharing fragment's activity. Nothing is done when the share starts.
 */
package com.solvolor.ui.banshouli;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class CircleShareListener implements SocializeListeners.SnsPostListener{
    /**
     * Gives access to the fragment whose activity serves as the context for each toast.
     */
    final ShareMenuListener menuListener;

    CircleShareListener(ShareMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Only code 200 counts as success. Any other code selects the second message, with the
        // numeric code appended so the failure can be told apart.
        if (eCode == 200) {
            Toast.makeText(menuListener.fragment.getActivity(), "\u5206\u4eab\u6210\u529f", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(menuListener.fragment.getActivity(), "\u5206\u4eab\u5931\u8d25 : error code : " + eCode, Toast.LENGTH_SHORT).show();
        }
    }
}
