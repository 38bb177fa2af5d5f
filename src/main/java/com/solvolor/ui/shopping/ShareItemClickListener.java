package com.solvolor.ui.shopping;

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
 * Maps the share grid's positions 0 to 5 to WeChat, WeChat Moments, QQ, QZone, Sina and Tencent
 * Weibo. Other positions share nothing but still close the popup.
 */
class ShareItemClickListener implements AdapterView.OnItemClickListener
{

    final ShoppingInfoFragment infoFragment;

    ShareItemClickListener(ShoppingInfoFragment infoFragment)
    {
        super();
        this.infoFragment = infoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        // Every platform gets the same message, the product name, the share link and the first
        // image. Only the content class, platform and result listener differ.
        String shareMsg = "下载“厦门旅游”APP，优惠不断，轻松玩转厦门。下载访问：" + WeiboShare.SHARE_LINK;
        
        String[] imgs = infoFragment.product.getImgUrl();
        
        // This needs at least one image URL. A null or empty imgs array throws before any share
        // starts.
        UMImage media = new UMImage(infoFragment.getActivity(), imgs[0]);

        switch (position)
        {
        case 0:// 微信

            WeiXinShareContent weixinShareContent = new WeiXinShareContent();
            weixinShareContent.bu(shareMsg);
            weixinShareContent.bH(infoFragment.product.getName());
            weixinShareContent.bS(WeiboShare.SHARE_LINK);
            weixinShareContent.a(media);
            // Content must be passed to c before a starts the share for that platform.
            infoFragment.shareService.c(weixinShareContent);
            infoFragment.shareService.a(infoFragment.getActivity(), SHARE_MEDIA.WEIXIN,
                    new ShareResultListener(this));
            break;
        case 1:// 朋友圈
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.bu(shareMsg);
            circleMedia.bH(infoFragment.product.getName());
            circleMedia.a(media);
            // 分享链接
            circleMedia.bS(WeiboShare.SHARE_LINK);
            infoFragment.shareService.c(circleMedia);
            infoFragment.shareService.a(infoFragment.getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,
                    new CircleShareResultListener(this));
            break;
        case 2:
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.bu(shareMsg);
            qqShareContent.bH(infoFragment.product.getName());
            qqShareContent.a(media);
            qqShareContent.bS(WeiboShare.SHARE_LINK);
            infoFragment.shareService.c(qqShareContent);
            infoFragment.shareService.a(infoFragment.getActivity(), SHARE_MEDIA.QQ,
                    new QQShareResultListener(this));
            break;
        case 3:
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.bu(shareMsg);
            qzone.bS(WeiboShare.SHARE_LINK);
            qzone.bH(infoFragment.product.getName());
            qzone.a(media);
            infoFragment.shareService.c(qzone);
            infoFragment.shareService.a(infoFragment.getActivity(), SHARE_MEDIA.QZONE,
                    new QZoneShareResultListener(this));
            break;

        case 4:

            SinaShareContent sinaContent = new SinaShareContent();
            sinaContent.bu(shareMsg);
            sinaContent.bH(infoFragment.product.getName());
            sinaContent.bS(WeiboShare.SHARE_LINK);
            sinaContent.a(media);
            infoFragment.shareService.c(sinaContent);
            infoFragment.shareService.a(infoFragment.getActivity(), SHARE_MEDIA.SINA,
                    new SinaShareResultListener(this));

            break;

        case 5:

            TencentWbShareContent tencentContent = new TencentWbShareContent();
            tencentContent.bu(shareMsg);
            tencentContent.bH(infoFragment.product.getName());
            tencentContent.bS(WeiboShare.SHARE_LINK);
            tencentContent.a(media);
            infoFragment.shareService.c(tencentContent);
            infoFragment.shareService.a(infoFragment.getActivity(), SHARE_MEDIA.TENCENT,
                    new TencentShareResultListener(this));

            break;
        }
        // The popup is dismissed after any tap, whether or not a share was started.
        if (infoFragment.sharePopup.isShowing())
        {
            infoFragment.sharePopup.dismiss();
        }
    }

}
