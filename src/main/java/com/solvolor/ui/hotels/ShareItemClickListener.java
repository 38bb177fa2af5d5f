/*
 * Handles a tap in the share popup. Positions 0 to 5 each pick a platform and build that
 * platform's content object with the same promotional text, the place name as title, the share
 * link as target URL and the optional image. The content goes to the fragment's shareService,
 * which posts the share with a result listener for that platform. Any other position posts
 * nothing, and in every case the popup is dismissed if it is showing.
 */
package com.solvolor.ui.hotels;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.solvolor.business.weibo.MyWeiboShare;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final HotelInfoFragment hotelInfo;

	ShareItemClickListener(HotelInfoFragment hotelInfo) {
		this.hotelInfo = hotelInfo;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The text and target URL are the same share-link constant for every hotel; only the title
		// and image depend on the place.
		String title = "下载“厦门旅游”APP，优惠不断，轻松玩转厦门。下载访问：" + MyWeiboShare.SHARE_LINK;
		String detailUrl = MyWeiboShare.SHARE_LINK;
		// Every platform shares the place's first image URL, when there is one.
		String[] urls = hotelInfo.placeDetail.getImageUrls();
		// A null array and an empty array both give a null image, which is passed to setShareImage
		// as it is.
		UMImage image = (urls != null && urls.length > 0)
				? new UMImage(hotelInfo.getActivity(),urls[0]) : null;
		// List positions map to platforms, so this switch must follow the order of the items in
		// the popup.
		switch (position) {
		// 微信
		case 0:
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareContent(title);
			weixinContent.setTitle(hotelInfo.placeDetail.getName());
			weixinContent.setTargetUrl(detailUrl);
			weixinContent.setShareImage(image);
			// The content is set on shareService before postShare, so the post sends this content.
			// Each case passes its own listener class to receive the result.
			hotelInfo.shareService.setShareMedia(weixinContent);
			hotelInfo.shareService.postShare(hotelInfo.getActivity(), com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new ShareResultListener(this));
			break;
		//朋友圈
		case 1:
			CircleShareContent circleContent = new CircleShareContent();
			circleContent.setShareContent(title);
			circleContent.setTitle(hotelInfo.placeDetail.getName());
			circleContent.setShareImage(image);
			circleContent.setTargetUrl(detailUrl);
			hotelInfo.shareService.setShareMedia(circleContent);
			hotelInfo.shareService.postShare(hotelInfo.getActivity(), com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, new ShareResultListenerE(this));
			break;
		//qq
		case 2:
			QQShareContent qqContent = new QQShareContent();
			qqContent.setShareContent(title);
			qqContent.setTitle(hotelInfo.placeDetail.getName());
			qqContent.setShareImage(image);
			qqContent.setTargetUrl(detailUrl);
			hotelInfo.shareService.setShareMedia(qqContent);
			hotelInfo.shareService.postShare(hotelInfo.getActivity(), com.umeng.socialize.bean.SHARE_MEDIA.QQ, new ShareResultListenerF(this));
			break;
		//空间	
		case 3:
			QZoneShareContent qzone = new QZoneShareContent(); 
			qzone.setShareContent(title);
			qzone.setTargetUrl(detailUrl);
			qzone.setTitle(hotelInfo.placeDetail.getName());
			qzone.setShareImage(image);
			hotelInfo.shareService.setShareMedia(qzone);
			hotelInfo.shareService.postShare(hotelInfo.getActivity(), com.umeng.socialize.bean.SHARE_MEDIA.QZONE, new ShareResultListenerG(this));
			break;
		//新浪	
        case 4:
			SinaShareContent sinaContent = new SinaShareContent();
			sinaContent.setShareContent(title);
			sinaContent.setTitle(hotelInfo.placeDetail.getName());
			sinaContent.setTargetUrl(detailUrl);
			sinaContent.setShareImage(image);
			hotelInfo.shareService.setShareMedia(sinaContent);
			hotelInfo.shareService.postShare(hotelInfo.getActivity(), com.umeng.socialize.bean.SHARE_MEDIA.SINA, new ShareResultListenerH(this));
			break;
		//腾讯	
        case 5:
            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.setShareContent(title);
            tencent.setTitle(hotelInfo.placeDetail.getName());
            tencent.setTargetUrl(detailUrl);
            tencent.setShareImage(image);
            hotelInfo.shareService.setShareMedia(tencent);
            hotelInfo.shareService.postShare(hotelInfo.getActivity(), com.umeng.socialize.bean.SHARE_MEDIA.TENCENT, new ShareResultListenerI(this));
			break;
		}
		// Dismisses only a popup that is still showing, after any share has been started.
		if(hotelInfo.sharePopup.isShowing()){
			hotelInfo.sharePopup.dismiss();
		}
	}
}
