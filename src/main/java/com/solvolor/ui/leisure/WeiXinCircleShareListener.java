/*
 * Result callback for a share posted by ShareItemClickListener on the WEIXIN_CIRCLE branch; it
 * reports the outcome with a toast on the fragment's activity.
 */
package com.solvolor.ui.leisure;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class WeiXinCircleShareListener implements SocializeListeners.SnsPostListener {
    final ShareItemClickListener shareClickHandler;
    
    WeiXinCircleShareListener(ShareItemClickListener handler) {
        shareClickHandler = handler;
    }
    
    /**
     * Nothing is shown when the share begins.
     */
    @Override
    public void onStart() {}

    @Override
    public void onComplete(SHARE_MEDIA platform, int state, SocializeEntity data) {
        // Only state 200 counts as success. Any other state is appended as a number to the failure
        // text.
        if (state == 200) {
            Toast.makeText(shareClickHandler.fragment.getActivity(), "\u5206\u4EAB\u6210\u529F",
                Toast.LENGTH_SHORT).show();
        } else {
            String showText = "\u5206\u4EAB\u5931\u8D25 : error code : " + state;
            Toast.makeText(shareClickHandler.fragment.getActivity(), showText, Toast.LENGTH_SHORT).show();
        }
    }
}
