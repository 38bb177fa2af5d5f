// Stand-in for the umeng share SDK's share picture (com.umeng.socialize.media.UMImage), here only
// a picture address.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
