// Stand-in for the umeng share SDK's common base of the per-platform share contents
// (com.umeng.socialize.media.BaseShareContent). Sharing is not rebuilt: text, title, link and
// picture of a share are taken and not kept.
package com.umeng.socialize.media;

public class BaseShareContent {

	public void setShareContent(String text) {
	}

	public void setTitle(String title) {
	}

	public void setTargetUrl(String url) {
	}

	public void setShareImage(UMImage image) {
	}
}
