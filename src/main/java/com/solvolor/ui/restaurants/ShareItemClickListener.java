/*
 * Handles taps in the share popup by position: 0 to 5 pick SHARE_MEDIA.WEIXIN, WEIXIN_CIRCLE, QQ,
 * QZONE, SINA and TENCENT, each sharing the same promo text, the restaurant's introduction as
 * title, the first image if any and the same target link. Each share gets its own result listener,
 * which reports back through this object's infoFragment. Any other position shares nothing, and in
 * every case the popup is dismissed afterwards if it is still showing.
 */
package com.solvolor.ui.restaurants;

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

class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final RestaurantsInfoFragment infoFragment;

    ShareItemClickListener(final RestaurantsInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, final View paramView,
                            int position, long pid) {
        // The promo text ends with MyWeiboShare.SHARE_LINK, which every case also sets as the
        // target URL.
        String content = "下载“厦门旅游”APP，优惠不断，轻松玩转厦门。下载访问：" + MyWeiboShare.SHARE_LINK;
        // The image URLs are read once and the image object is shared by whichever case runs.
        final String imageUrl[] = this.infoFragment.restaurant.getImgUrl();
        // The first image URL is shared when there is one; otherwise the share carries no image.
        UMImage umImage = (imageUrl != null && imageUrl.length > 0)
                ? new UMImage(this.infoFragment.getActivity(), imageUrl[0]) : null;

        // Each case fills its content object, hands it to setShareMedia, then starts the share through postShare with
        // the matching SHARE_MEDIA and a listener that reports the result.
        switch (position) {
            // Position 0 uses WeiXinShareContent and reports through a WeixinShareListener.
            case 0: {
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareContent(content);
                weixinContent.setTitle(this.infoFragment.restaurant.getIntroduction());
                weixinContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                weixinContent.setShareImage(umImage);
                this.infoFragment.shareService.setShareMedia(weixinContent);
                this.infoFragment.shareService.postShare(this.infoFragment.getActivity(), SHARE_MEDIA.WEIXIN,
                        new WeixinShareListener(this));
            }
                break;
            case 1: {
                // Position 1 sets the same four fields as case 0 in a different order and reports
                // through a WeixinCircleShareListener.
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareContent(content);
                circleMedia.setTitle(this.infoFragment.restaurant.getIntroduction());
                circleMedia.setShareImage(umImage);
                circleMedia.setTargetUrl(MyWeiboShare.SHARE_LINK);
                this.infoFragment.shareService.setShareMedia(circleMedia);
                this.infoFragment.shareService.postShare(this.infoFragment.getActivity(),
                        SHARE_MEDIA.WEIXIN_CIRCLE, new WeixinCircleShareListener(this));
            }
                break;
            // Cases 2 and 4 have no braces, so their variables stay in scope for the cases below
            // them, and those cases cannot declare a variable of the same name.
            case 2:
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent(content);
                qqShareContent.setTitle(this.infoFragment.restaurant.getIntroduction());
                qqShareContent.setShareImage(umImage);
                qqShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                this.infoFragment.shareService.setShareMedia(qqShareContent);
                this.infoFragment.shareService.postShare(this.infoFragment.getActivity(), SHARE_MEDIA.QQ,
                        new QqShareListener(this));
                break;
            case 3: {
                // Position 3 fills QZoneShareContent and reports through a QzoneShareListener.
                QZoneShareContent qzone = new QZoneShareContent();
                qzone.setShareContent(content);
                qzone.setTargetUrl(MyWeiboShare.SHARE_LINK);
                qzone.setTitle(this.infoFragment.restaurant.getIntroduction());
                qzone.setShareImage(umImage);
                this.infoFragment.shareService.setShareMedia(qzone);
                this.infoFragment.shareService.postShare(this.infoFragment.getActivity(), SHARE_MEDIA.QZONE,
                        new QzoneShareListener(this));
            }
                break;
            case 4:
                // Position 4 fills SinaShareContent and reports through a SinaShareListener.
                SinaShareContent sinaContent = new SinaShareContent();
                sinaContent.setShareContent(content);
                sinaContent.setTitle(this.infoFragment.restaurant.getIntroduction());
                sinaContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                sinaContent.setShareImage(umImage);
                this.infoFragment.shareService.setShareMedia(sinaContent);
                this.infoFragment.shareService.postShare(this.infoFragment.getActivity(), SHARE_MEDIA.SINA,
                        new SinaShareListener(this));
                break;
            case 5: {
                // Position 5 fills TencentWbShareContent and reports through a
                // TencentShareListener.
                TencentWbShareContent tencentContent = new TencentWbShareContent();
                tencentContent.setShareContent(content);
                tencentContent.setTitle(this.infoFragment.restaurant.getIntroduction());
                tencentContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                tencentContent.setShareImage(umImage);
                this.infoFragment.shareService.setShareMedia(tencentContent);
                this.infoFragment.shareService.postShare(this.infoFragment.getActivity(), SHARE_MEDIA.TENCENT,
                        new TencentShareListener(this));
            }
            break;
            // Positions past 5 post nothing but still reach the popup check below.
            default:
                break;
        }
        // The popup closes only after postShare has been called and only when it is still showing.
        if (this.infoFragment.sharePopup.isShowing()) {
            this.infoFragment.sharePopup.dismiss();
        }
    }
}
