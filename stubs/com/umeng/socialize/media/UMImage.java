// Stand-in for the umeng share SDK's share picture (com.umeng.socialize.media.UMImage); the
// picture address is taken and not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, String url) {
	}
}
