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
import com.solvolor.business.weibo.WeiboShare;

/**
 * Positions 0 to 5 pick the platform in the order below. Any other position shares nothing but
 * still closes the popup.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {
	final HotelInfoFragment hotelInfo;

	ShareItemClickListener(HotelInfoFragment hotelInfo) {
		this.hotelInfo = hotelInfo;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		String title = "下载“厦门旅游”APP，优惠不断，轻松玩转厦门。下载访问：" + WeiboShare.DOWNLOAD_URL;
		String detailUrl = WeiboShare.DOWNLOAD_URL;
		// Every platform shares the place's first image URL.
		String[] urls = hotelInfo.placeDetail.getImageUrls();
		UMImage image = new UMImage(hotelInfo.getActivity(),urls[0]);
		switch (position) {
		// 微信
		case 0:
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			// Each platform gets the same four inputs: the promo text, the place name, the
			// download link and the image. The content is set on shareService before posting.
			weixinContent.bu(title);
			weixinContent.bH(hotelInfo.placeDetail.getName());
			weixinContent.bS(detailUrl);
			weixinContent.a(image);
			hotelInfo.shareService.c(weixinContent);
			// Only WeChat results go to ShareResultListener. The other platforms use their own
			// listeners.
			hotelInfo.shareService.a(hotelInfo.getActivity(), com.umeng.socialize.bean.g.WEIXIN, new ShareResultListener(this));
			break;
		//朋友圈
		case 1:
			CircleShareContent circleContent = new CircleShareContent();
			circleContent.bu(title);
			circleContent.bH(hotelInfo.placeDetail.getName());
			circleContent.a(image);
			circleContent.bS(detailUrl);
			hotelInfo.shareService.c(circleContent);
			hotelInfo.shareService.a(hotelInfo.getActivity(), com.umeng.socialize.bean.g.WEIXIN_CIRCLE, new CircleShareResultListener(this));
			break;
		//qq
		case 2:
			QQShareContent qqContent = new QQShareContent();
			qqContent.bu(title);
			qqContent.bH(hotelInfo.placeDetail.getName());
			qqContent.a(image);
			qqContent.bS(detailUrl);
			hotelInfo.shareService.c(qqContent);
			hotelInfo.shareService.a(hotelInfo.getActivity(), com.umeng.socialize.bean.g.QQ, new QqShareResultListener(this));
			break;
		//空间	
		case 3:
			QZoneShareContent qzone = new QZoneShareContent(); 
			qzone.bu(title);
			qzone.bS(detailUrl);
			qzone.bH(hotelInfo.placeDetail.getName());
			qzone.a(image);
			hotelInfo.shareService.c(qzone);
			hotelInfo.shareService.a(hotelInfo.getActivity(), com.umeng.socialize.bean.g.QZONE, new QzoneShareResultListener(this));
			break;
		//新浪	
        case 4:
			SinaShareContent sinaContent = new SinaShareContent();
			sinaContent.bu(title);
			sinaContent.bH(hotelInfo.placeDetail.getName());
			sinaContent.bS(detailUrl);
			sinaContent.a(image);
			hotelInfo.shareService.c(sinaContent);
			hotelInfo.shareService.a(hotelInfo.getActivity(), com.umeng.socialize.bean.g.SINA, new SinaShareResultListener(this));
			break;
		//腾讯	
        case 5:
            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.bu(title);
            tencent.bH(hotelInfo.placeDetail.getName());
            tencent.bS(detailUrl);
            tencent.a(image);
            hotelInfo.shareService.c(tencent);
            hotelInfo.shareService.a(hotelInfo.getActivity(), com.umeng.socialize.bean.g.TENCENT, new TencentShareResultListener(this));
			break;
		}
		// Closed after every tap, whichever share was started.
		if(hotelInfo.sharePopup.isShowing()){
			hotelInfo.sharePopup.dismiss();
		}
	}
}
