/*
 * Handles a tap in the share popup by sharing the current product to the social platform at that
 * position. Each case fills a platform content object with the same message, product-name title,
 * share link and optional first image. It hands the content to the fragment's share service, posts
 * it with a matching result listener that shows a toast, and the popup is then closed.
 */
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
import com.solvolor.business.weibo.MyWeiboShare;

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
        // The message text is the same for every platform, with the app link appended.
        String shareMsg = "下载“厦门旅游”APP，优惠不断，轻松玩转厦门。下载访问：" + MyWeiboShare.SHARE_LINK;
        
        String[] imgs = infoFragment.product.getImgUrl();
        
        // The first image URL is shared when there is one; otherwise the share carries no image.
        UMImage media = (imgs != null && imgs.length > 0)
                ? new UMImage(infoFragment.getActivity(), imgs[0]) : null;

        // Positions 0 to 5 map to WeChat, WeChat Moments, QQ, QZone, Sina Weibo and Tencent Weibo,
        // in that order; any other position shares nothing but still closes the popup.
        switch (position)
        {
        case 0:// 微信

            WeiXinShareContent weixinShareContent = new WeiXinShareContent();
            weixinShareContent.setShareContent(shareMsg);
            // The product name is the title on every platform.
            weixinShareContent.setTitle(infoFragment.product.getName());
            weixinShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            weixinShareContent.setShareImage(media);
            // Content must be passed to setShareMedia before postShare starts the share for that platform.
            infoFragment.shareService.setShareMedia(weixinShareContent);
            infoFragment.shareService.postShare(infoFragment.getActivity(), SHARE_MEDIA.WEIXIN,
                    new ShareResultListener(this));
            break;
        case 1:// 朋友圈
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(shareMsg);
            circleMedia.setTitle(infoFragment.product.getName());
            circleMedia.setShareImage(media);
            // 分享链接
            circleMedia.setTargetUrl(MyWeiboShare.SHARE_LINK);
            infoFragment.shareService.setShareMedia(circleMedia);
            infoFragment.shareService.postShare(infoFragment.getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,
                    new CircleShareResultListener(this));
            break;
        // QQ.
        case 2:
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(shareMsg);
            qqShareContent.setTitle(infoFragment.product.getName());
            qqShareContent.setShareImage(media);
            qqShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            infoFragment.shareService.setShareMedia(qqShareContent);
            infoFragment.shareService.postShare(infoFragment.getActivity(), SHARE_MEDIA.QQ,
                    new QQShareResultListener(this));
            break;
        // QZone.
        case 3:
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(shareMsg);
            qzone.setTargetUrl(MyWeiboShare.SHARE_LINK);
            qzone.setTitle(infoFragment.product.getName());
            qzone.setShareImage(media);
            infoFragment.shareService.setShareMedia(qzone);
            infoFragment.shareService.postShare(infoFragment.getActivity(), SHARE_MEDIA.QZONE,
                    new QZoneShareResultListener(this));
            break;

        // Sina Weibo.
        case 4:

            SinaShareContent sinaContent = new SinaShareContent();
            sinaContent.setShareContent(shareMsg);
            sinaContent.setTitle(infoFragment.product.getName());
            sinaContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            sinaContent.setShareImage(media);
            infoFragment.shareService.setShareMedia(sinaContent);
            infoFragment.shareService.postShare(infoFragment.getActivity(), SHARE_MEDIA.SINA,
                    new SinaShareResultListener(this));

            break;

        // Tencent Weibo.
        case 5:

            TencentWbShareContent tencentContent = new TencentWbShareContent();
            tencentContent.setShareContent(shareMsg);
            tencentContent.setTitle(infoFragment.product.getName());
            tencentContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            tencentContent.setShareImage(media);
            infoFragment.shareService.setShareMedia(tencentContent);
            infoFragment.shareService.postShare(infoFragment.getActivity(), SHARE_MEDIA.TENCENT,
                    new TencentShareResultListener(this));

            break;
        }
        // The popup is closed after the share is posted; the isShowing check skips dismiss when it
        // is already gone.
        if (infoFragment.sharePopup.isShowing())
        {
            infoFragment.sharePopup.dismiss();
        }
    }

}
