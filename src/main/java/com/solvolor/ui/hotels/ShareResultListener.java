/*
 * Reports the result of a share as a short toast on the hotel fragment's activity. Status code 200
 * counts as success, and any other code shows a failure message that includes the code.
 */
package com.solvolor.ui.hotels;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	final ShareItemClickListener shareListener;

	ShareResultListener(ShareItemClickListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int stCode, com.umeng.socialize.bean.SocializeEntity entity) {
		if (stCode == 200) {
			Toast.makeText(shareListener.hotelInfo.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
		} else {
			// For example, code 500 gives "分享失败 : error code : 500".
			String eMsgStr = "分享失败 : error code : "+stCode;
			Toast.makeText(shareListener.hotelInfo.getActivity(), eMsgStr, Toast.LENGTH_SHORT).show();
		}
	}
}
