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
import com.solvolor.business.weibo.WeiboShare;

/**
 * Share menu handler. Positions 0 to 5 pick the SHARE_MEDIA target; other positions only close the
 * popup.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener {

    final RestaurantsInfoFragment infoFragment;

    ShareItemClickListener(final RestaurantsInfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, final View paramView,
                            int position, long pid) {
        String content = "下载“厦门旅游”APP，优惠不断，轻松玩转厦门。下载访问：" + WeiboShare.SHARE_LINK;
        final String imageUrl[] = this.infoFragment.restaurant.getImgUrl();
        // Uses the first image URL, so getImgUrl must return at least one entry.
        UMImage umImage = new UMImage(this.infoFragment.getActivity(), imageUrl[0]);

        // Each case fills its content object, hands it to c, then starts the share through a with
        // the matching SHARE_MEDIA and a listener that reports the result.
        switch (position) {
            case 0: {
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.bu(content);
                weixinContent.bH(this.infoFragment.restaurant.getIntroduction());
                weixinContent.bS(WeiboShare.SHARE_LINK);
                weixinContent.setShareImage(umImage);
                this.infoFragment.shareService.c(weixinContent);
                this.infoFragment.shareService.a(this.infoFragment.getActivity(), SHARE_MEDIA.WEIXIN,
                        new WeixinShareListener(this));
            }
                break;
            case 1: {
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.bu(content);
                circleMedia.bH(this.infoFragment.restaurant.getIntroduction());
                circleMedia.setShareImage(umImage);
                circleMedia.bS(WeiboShare.SHARE_LINK);
                this.infoFragment.shareService.c(circleMedia);
                this.infoFragment.shareService.a(this.infoFragment.getActivity(),
                        SHARE_MEDIA.WEIXIN_CIRCLE, new WeixinCircleShareListener(this));
            }
                break;
            case 2:
                // Cases 2 and 4 have no braces, so their locals share the switch scope and those
                // names cannot be reused in later cases.
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.bu(content);
                qqShareContent.bH(this.infoFragment.restaurant.getIntroduction());
                qqShareContent.setShareImage(umImage);
                qqShareContent.bS(WeiboShare.SHARE_LINK);
                this.infoFragment.shareService.c(qqShareContent);
                this.infoFragment.shareService.a(this.infoFragment.getActivity(), SHARE_MEDIA.QQ,
                        new QqShareListener(this));
                break;
            case 3: {
                QZoneShareContent qzone = new QZoneShareContent();
                qzone.bu(content);
                qzone.bS(WeiboShare.SHARE_LINK);
                qzone.bH(this.infoFragment.restaurant.getIntroduction());
                qzone.setShareImage(umImage);
                this.infoFragment.shareService.c(qzone);
                this.infoFragment.shareService.a(this.infoFragment.getActivity(), SHARE_MEDIA.QZONE,
                        new QzoneShareListener(this));
            }
                break;
            case 4:
                SinaShareContent sinaContent = new SinaShareContent();
                sinaContent.bu(content);
                sinaContent.bH(this.infoFragment.restaurant.getIntroduction());
                sinaContent.bS(WeiboShare.SHARE_LINK);
                sinaContent.setShareImage(umImage);
                this.infoFragment.shareService.c(sinaContent);
                this.infoFragment.shareService.a(this.infoFragment.getActivity(), SHARE_MEDIA.SINA,
                        new SinaShareListener(this));
                break;
            case 5: {
                TencentWbShareContent tencentContent = new TencentWbShareContent();
                tencentContent.bu(content);
                tencentContent.bH(this.infoFragment.restaurant.getIntroduction());
                tencentContent.bS(WeiboShare.SHARE_LINK);
                tencentContent.setShareImage(umImage);
                this.infoFragment.shareService.c(tencentContent);
                this.infoFragment.shareService.a(this.infoFragment.getActivity(), SHARE_MEDIA.TENCENT,
                        new TencentShareListener(this));
            }
            break;
            default:
                break;
        }
        // Closed after every position, including unmatched ones.
        if (this.infoFragment.sharePopup.isShowing()) {
            this.infoFragment.sharePopup.dismiss();
        }
    }
}
