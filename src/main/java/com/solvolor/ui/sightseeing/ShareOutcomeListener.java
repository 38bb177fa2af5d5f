/*
 * Turns the completion of a social share post into a toast on the share holder's fragment
 * activity; the start callback does nothing.
 */
package com.solvolor.ui.sightseeing;

import android.widget.Toast;

import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareOutcomeListener implements SocializeListeners.SnsPostListener {
	final SharePlatformClickListener shareHolder;
	
	ShareOutcomeListener(SharePlatformClickListener shareholder) {
		shareHolder = shareholder;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(com.umeng.socialize.bean.SHARE_MEDIA platform, int stCode,
			com.umeng.socialize.bean.SocializeEntity postData) {
		// Success is shown only for status 200; every other code, e.g. 403, is shown with the
		// failure text.
		if (stCode == 200) {
			Toast.makeText(shareHolder.fragment.getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(shareHolder.fragment.getActivity(),
					"分享失败 : error code : " + stCode, Toast.LENGTH_SHORT).show();
		}
	}
}
