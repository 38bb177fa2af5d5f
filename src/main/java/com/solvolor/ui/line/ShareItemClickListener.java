/*
 * Handles taps in the share popup's list: the tapped position picks one of six platforms, and the
 * method builds that platform's share content from the fragment's line (its name as title, a fixed
 * description and link, its first image), installs it on the fragment's share service and posts it
 * with a matching result listener. Each listener keeps this object only to reach the fragment's
 * activity for toasts. After any tap, including an unmatched position, the popup is dismissed if
 * it is still showing.
 */
package com.solvolor.ui.line;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.solvolor.business.weibo.MyWeiboShare;

// 分享点击事件
final class ShareItemClickListener implements AdapterView.OnItemClickListener { 
    final LinesInfoFragment fragment;

	ShareItemClickListener(LinesInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The description and target URL are the same for every platform; only the title comes
		// from the line.
		String desc = "下载“厦门旅游”APP，优惠不断，轻松玩转厦门。下载访问：" + MyWeiboShare.SHARE_LINK;
		// Reads fragment.line directly, so the line must have loaded before the popup is tapped.
		String[] imgs = fragment.line.getImageUrls();
		// The first line image, when there is one, is the share picture for every platform.
		UMImage mUMImgBitmap = (imgs != null && imgs.length > 0)
				? new UMImage(fragment.getActivity(), imgs[0]) : null;
		
		// Position maps to platform as 0 Weixin, 1 Weixin circle, 2 QQ, 3 QZone, 4 Sina, 5
		// Tencent; any other position posts nothing.
		switch (position) {
		case 0:
			// 微信
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(desc);
			weixinContent.setTitle(fragment.line.getName());
			weixinContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
			// The image may be null when the line has no images; it is passed on as is.
			weixinContent.setShareImage(mUMImgBitmap);
			// setShareMedia runs right before postShare, so the post carries this platform's
			// content rather than whatever an earlier tap installed on the shared service.
			fragment.shareService.setShareMedia(weixinContent);
			// 设置分享事件回调
			fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.WEIXIN, new WeixinShareCallback(this));
			break;
		case 1:
			// 微信朋友圈
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent(desc);
			circleMedia.setTitle(fragment.line.getName());
			circleMedia.setShareImage(mUMImgBitmap);
			circleMedia.setTargetUrl(MyWeiboShare.SHARE_LINK);
			fragment.shareService.setShareMedia(circleMedia);
			// 设置分享事件回调
			fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, new WeixinCircleShareCallback(this));
			break;
		case 2:
			// qq好友
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(desc);
			qqShareContent.setTitle(fragment.line.getName());
			qqShareContent.setShareImage(mUMImgBitmap);
			qqShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
			fragment.shareService.setShareMedia(qqShareContent);
			// 设置分享事件回调
			fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.QQ, new QqShareCallback(this));
			break;
		case 3:
			// qq空间
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(desc);
			qzone.setTargetUrl(MyWeiboShare.SHARE_LINK);
			qzone.setTitle(fragment.line.getName());
			qzone.setShareImage(mUMImgBitmap);
			fragment.shareService.setShareMedia(qzone);
			 // 设置分享事件回调
			fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.QZONE, new QzoneShareCallback(this));
			break;
		case 4:
			// 新浪微博
			SinaShareContent weiboShareContent = new SinaShareContent();
			weiboShareContent.setShareContent(desc);
			weiboShareContent.setTitle(fragment.line.getName());
			weiboShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
			weiboShareContent.setShareImage(mUMImgBitmap);
			fragment.shareService.setShareMedia(weiboShareContent);
			// 设置分享事件回调
			fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.SINA,  new ShareResultToastListener(this));
			break;
		case 5:
			// 腾讯微博
			TencentWbShareContent tencent = new TencentWbShareContent();
			tencent.setShareContent(desc);
			tencent.setTitle(fragment.line.getName());
			tencent.setTargetUrl(MyWeiboShare.SHARE_LINK);
			tencent.setShareImage(mUMImgBitmap);
			fragment.shareService.setShareMedia(tencent);
			// 设置分享事件回调
			fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.TENCENT, new ShareResultNoticeListener(this));
			break;
		default:
			break;
		}

		if (fragment.sharePopup.isShowing()) {
			fragment.sharePopup.dismiss();
		}
	}

}
