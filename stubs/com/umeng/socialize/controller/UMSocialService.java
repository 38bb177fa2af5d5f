// Stand-in for the umeng share SDK's share service (com.umeng.socialize.controller.UMSocialService).
// Sharing is not rebuilt: postShare tells the listener that the post started and then ends it
// with the status code in nextStatusCode (200, the SDK's "sent", unless a test sets another code
// to take the failure path).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	/** Status code the next posts end with; a test may set an error code (through a helper among the tests). */
	static int nextStatusCode = 200;

	private final SocializeEntity entity;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public void setShareMedia(BaseShareContent media) {
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		if (listener == null) {
			return;
		}
		listener.onStart();
		listener.onComplete(platform, nextStatusCode, entity);
	}
}
