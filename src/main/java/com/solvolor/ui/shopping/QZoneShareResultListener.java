/*
 * Reports the result of a QZone share as a short toast on the product page.
 */
package com.solvolor.ui.shopping;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class QZoneShareResultListener implements SocializeListeners.SnsPostListener
{

    final ShareItemClickListener shareListener;

    QZoneShareResultListener(ShareItemClickListener shareListener)
    {
        super();
        this.shareListener = shareListener;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity)
    {
        // Only status 200 counts as success; any other code is shown in the failure text, e.g.
        // 40000 gives "分享失败 : error code : 40000".
        if (stCode == 200)
        {
            Toast.makeText(shareListener.infoFragment.getActivity(), "分享成功", Toast.LENGTH_SHORT)
                    .show();
        }
        else
        {
            Toast.makeText(shareListener.infoFragment.getActivity(),
                    "分享失败 : error code : " + stCode, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Nothing is shown when the share starts; feedback comes only from onComplete.
     */
    @Override
    public void onStart()
    {
    }

}
