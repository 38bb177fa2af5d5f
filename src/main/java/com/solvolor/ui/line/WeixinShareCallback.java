/*
 * Result listener for a Weixin share posted by ShareItemClickListener: onStart shows a toast that
 * the share has begun, and onComplete shows a success toast when the status code is 200, otherwise
 * a failure toast that includes the code.
 */
package com.solvolor.ui.line;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class WeixinShareCallback implements SocializeListeners.SnsPostListener { 
    final ShareItemClickListener listener;
	WeixinShareCallback(ShareItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
		Toast.makeText(listener.fragment.getActivity(), "开始分享", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		if (stCode == 200) {
			Toast.makeText(listener.fragment.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(listener.fragment.getActivity(), "分享失败 : error code : " + stCode, Toast.LENGTH_SHORT)
					.show();
		}
	}

}
