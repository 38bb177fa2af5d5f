/*
 * Item click handler for the share popup. The clicked position picks a platform, and for it the
 * handler builds a share content with a fixed message, the item's name as title, the share link as
 * target and an optional first image. The content is set on the fragment's shareService, postShare
 * starts the share with a platform-specific result listener, and the popup is then closed.
 * placeholderInfo must already hold the detail that LeisureInfoLoadCallback loaded.
 */
package com.solvolor.ui.leisure;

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

class ShareItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LeisureInfoFragment fragment;
    
    ShareItemClickListener(LeisureInfoFragment frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The share text ends with MyWeiboShare.SHARE_LINK, and each content also gets the same link
        // on its own.
        String shareMsg = "\u4E0B\u8F7D\u201C\u53A6\u95E8\u65C5\u6E38\u201DAPP\uFF0C\u4F18\u60E0\u4E0D\u65AD\uFF0C\u8F7B\u677E\u73A9\u8F6C\u53A6\u95E8\u3002\u4E0B\u8F7D\u8BBF\u95EE\uFF1A" + MyWeiboShare.SHARE_LINK;
        // The image and title come from placeholderInfo, not leisureInfo, so they follow the
        // detail currently shown.
        String[] imgUrls = fragment.placeholderInfo.getImgUrl();
        // The first image URL is shared when there is one; otherwise the share carries no image.
        UMImage image = (imgUrls != null && imgUrls.length > 0)
                ? new UMImage(fragment.getActivity(), imgUrls[0]) : null;
        // The position arg2 maps 0 to 5, in order, to WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA and
        // TENCENT. Any other position posts nothing but still closes the popup.
        switch (arg2) {
            case 0: // 微信
                WeiXinShareContent weixinContent = new WeiXinShareContent();
                weixinContent.setShareContent(shareMsg);
                weixinContent.setTitle(fragment.placeholderInfo.getProName());
                weixinContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                weixinContent.setShareImage(image);
                // Every branch uses the same shareService, so each branch sets its own content
                // right before it posts.
                fragment.shareService.setShareMedia(weixinContent);
                // The result listener is given this handler so it can reach the fragment's
                // activity for its toast.
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.WEIXIN,
                    new WeiXinShareListener(ShareItemClickListener.this));
                break;
            case 1: //朋友圈
                CircleShareContent circleMedia = new CircleShareContent();
                circleMedia.setShareContent(shareMsg);
                circleMedia.setTitle(fragment.placeholderInfo.getProName());
                circleMedia.setShareImage(image);
                circleMedia.setTargetUrl(MyWeiboShare.SHARE_LINK);
                fragment.shareService.setShareMedia(circleMedia);
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE,
                        new WeiXinCircleShareListener(ShareItemClickListener.this));
                break;
            case 2: //QQ
                QQShareContent qqShareContent = new QQShareContent();
                qqShareContent.setShareContent(shareMsg);
                qqShareContent.setTitle(fragment.placeholderInfo.getProName());
                qqShareContent.setShareImage(image);
                qqShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                fragment.shareService.setShareMedia(qqShareContent);
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.QQ,
                        new QQShareListener(ShareItemClickListener.this));
                break;
            case 3: //QZONE
                QZoneShareContent qzoneShareContent = new QZoneShareContent();
                qzoneShareContent.setShareContent(shareMsg);
                qzoneShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                qzoneShareContent.setTitle(fragment.placeholderInfo.getProName());
                qzoneShareContent.setShareImage(image);
                fragment.shareService.setShareMedia(qzoneShareContent);
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.QZONE,
                        new QZoneShareListener(ShareItemClickListener.this));
                break;
            case 4: // 新浪微博
                SinaShareContent sinaContent = new SinaShareContent();
                sinaContent.setShareContent(shareMsg);
                sinaContent.setTitle(fragment.placeholderInfo.getProName());
                sinaContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                sinaContent.setShareImage(image);
                fragment.shareService.setShareMedia(sinaContent);
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.SINA,
                    new SinaShareListener(ShareItemClickListener.this));
                break;
            case 5: // 腾讯微博
                TencentWbShareContent tencentContent = new TencentWbShareContent();
                tencentContent.setShareContent(shareMsg);
                tencentContent.setTitle(fragment.placeholderInfo.getProName());
                tencentContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
                tencentContent.setShareImage(image);
                fragment.shareService.setShareMedia(tencentContent);
                // Plain this is the same object as ShareItemClickListener.this in the other
                // branches.
                fragment.shareService.postShare(fragment.getActivity(), SHARE_MEDIA.TENCENT,
                    new TencentShareListener(this));
                break;
            default: break;
        }
        // The popup is dismissed after every click, and the share result arrives later through the
        // listener.
        if (fragment.sharePopup.isShowing()) {
            fragment.sharePopup.dismiss();
        }
    }
}
