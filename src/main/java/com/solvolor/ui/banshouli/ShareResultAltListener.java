/*
 * Reports the result of a social share with a short toast, using the owning ShareMenuListener's
 * fragment as the toast's context.
 */
package com.solvolor.ui.banshouli;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享后的事件监听器
 */
class ShareResultAltListener implements SocializeListeners.SnsPostListener {

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		// Status 200 counts as success; any other code is shown in the failure text, for example
		// "error code : 40000" for 40000.
		if (stCode == 200) {
			Toast.makeText(owner.fragment.getActivity(), "分享成功", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(owner.fragment.getActivity(),
					"分享失败 : error code : " + stCode, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Gives access to owner.fragment; the fragment must still be attached when the result arrives,
	 * since its activity is the toast's context.
	 */
	final ShareMenuListener owner;

	ShareResultAltListener(ShareMenuListener owner) {
		this.owner = owner;
	}

}
