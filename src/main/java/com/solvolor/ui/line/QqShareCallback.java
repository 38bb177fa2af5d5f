/*
 * Result listener for a QQ friend share posted by ShareItemClickListener: onStart does nothing,
 * and onComplete shows a success toast when the status code is 200, otherwise a failure toast that
 * includes the code.
 */
package com.solvolor.ui.line;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class QqShareCallback implements SocializeListeners.SnsPostListener { 
    final ShareItemClickListener listener;

	QqShareCallback(ShareItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onStart() {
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
