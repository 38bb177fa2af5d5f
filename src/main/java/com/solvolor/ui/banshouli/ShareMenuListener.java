/*
 * Turns a tap in the share popup's list into a post through the fragment's shareService. The
 * tapped position picks the platform, and each branch builds that platform's content object from
 * the same text, title, target link and image. It then passes that content to setShareMedia before
 * calling postShare, which receives only the activity, the platform and a result listener. After
 * any tap the popup is closed if it is still showing, so a position outside 0 to 5 posts nothing
 * but still dismisses it.
 */
package com.solvolor.ui.banshouli;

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

class ShareMenuListener implements AdapterView.OnItemClickListener {
    /**
     * Supplies the banshouli item being shared, the shareService that posts it and the sharePopup
     * that this listener closes.
     */
    final BanshouliInfoFragment fragment;

    ShareMenuListener(BanshouliInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every platform gets the same body text, which ends with MyWeiboShare.SHARE_LINK. The
        // same link is also set as each target URL.
        String shareTxt = "\u4e0b\u8f7d\u201c\u53a6\u95e8\u65c5\u6e38\u201dAPP\uff0c\u4f18\u60e0\u4e0d\u65ad\uff0c\u8f7b\u677e\u73a9\u8f6c\u53a6\u95e8\u3002\u4e0b\u8f7d\u8bbf\u95ee\uff1a" + MyWeiboShare.SHARE_LINK;
        //得到分享图片
        String[] imgs = fragment.banshouli.getImages();
        // The first image URL is shared when there is one; otherwise the share carries no image.
        UMImage urlImg = (imgs != null && imgs.length > 0)
                ? new UMImage(fragment.getActivity(), imgs[0]) : null;

        // Each position maps to one platform: 0 WEIXIN, 1 WEIXIN_CIRCLE, 2 QQ, 3 QZONE, 4 SINA, 5
        // TENCENT.
        switch (position) {
            case 0: {
                //设置微信好友分享内容
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                //设置分享文字
                weixinContent.setShareContent(shareTxt);
                //设置title
                weixinContent.setTitle(fragment.banshouli.getProName());
                //设置分享内容跳转URL
                weixinContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                //设置分享图片
                weixinContent.setShareImage(urlImg);
                // The content is registered on the service first, because the postShare call below
                // carries no content of its own.
                fragment.shareService.setShareMedia(weixinContent);
                // WeiXinShareListener turns the completion code into a toast once onComplete is
                // called.
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.WEIXIN, new WeiXinShareListener(this));
                break;
            }
            case 1: {
                CircleShareContent frCircleShareContent = new CircleShareContent();
                //设置朋友圈分享的内容
                frCircleShareContent.setShareContent(shareTxt);
                //设置朋友圈title
                frCircleShareContent.setTitle(fragment.banshouli.getProName());
                frCircleShareContent.setShareImage(urlImg);
                //设置朋友圈点击跳转链接
                frCircleShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);

                fragment.shareService.setShareMedia(frCircleShareContent);
                // The result goes to CircleShareListener, which reports it the same way as the
                // WEIXIN row.
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, new CircleShareListener(this));
                break;
            }
            case 2: {
                QQShareContent qqShareContent = new QQShareContent();
                //设置分享文字
                qqShareContent.setShareContent(shareTxt);
                //设置分享title
                qqShareContent.setTitle(fragment.banshouli.getProName());
                //设置分享图片
                qqShareContent.setShareImage(urlImg);
                //设置点击分享内容的跳转链接
                qqShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                fragment.shareService.setShareMedia(qqShareContent);
                // This follows the same set-then-post order as the other rows. QQShareListener
                // reports the completion code.
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.QQ, new QQShareListener(this));
                break;
            }
            case 3: {
                QZoneShareContent qzone = new QZoneShareContent();
                //设置分享文字
                qzone.setShareContent(shareTxt);
                //设置点击消息的跳转URL
                qzone.setTargetUrl(MyWeiboShare.SHARE_LINK);
                //设置分享内容的标题
                qzone.setTitle(fragment.banshouli.getProName());
                //设置分享图片
                qzone.setShareImage(urlImg);
                fragment.shareService.setShareMedia(qzone);
                // QZoneShareListener shows the outcome of this post.
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.QZONE, new QZoneShareListener(this));
                break;
            }
            case 4: {
                SinaShareContent sinaShare = new SinaShareContent();
                sinaShare.setShareContent(shareTxt);
                //设置分享标题
                sinaShare.setTitle(fragment.banshouli.getProName());
                //设置分享内容跳转URL
                sinaShare.setTargetUrl(MyWeiboShare.SHARE_LINK);
                //设置分享图片
                sinaShare.setShareImage(urlImg);
                fragment.shareService.setShareMedia(sinaShare);
                // The SINA and TENCENT rows pass ShareResultListener and ShareResultAltListener
                // instead of the toast listeners used by positions 0 to 3.
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.SINA, new ShareResultListener(this));
                break;
            }
            case 5: {
                //腾讯微博
                final TencentWbShareContent qqshare = new TencentWbShareContent();
                qqshare.setShareContent(shareTxt);
                qqshare.setTitle(fragment.banshouli.getProName());
                qqshare.setTargetUrl(MyWeiboShare.SHARE_LINK);
                qqshare.setShareImage(urlImg);
                fragment.shareService.setShareMedia(qqshare);
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.TENCENT, new ShareResultAltListener(this));// 执行图文分享
                break;
            }
        }
        // This runs after every tap, including positions with no matching case, so the popup
        // closes even when nothing was posted.
        if (fragment.sharePopup.isShowing())
            fragment.sharePopup.dismiss();
    }
}
