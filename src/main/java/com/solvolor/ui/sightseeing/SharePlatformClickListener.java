/*
 * Turns a tap on one entry of the share popup's list into a share of the current sightseeing spot.
 * onItemClick builds one message from a fixed escaped prompt plus the share link and takes the
 * spot's first image if it has one. It then maps the tapped position to one platform, fills that
 * platform's content object, registers it on the fragment's share service and posts it. The popup
 * is closed after every tap, whether or not a share was posted.
 */
package com.solvolor.ui.sightseeing;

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

/**
 * 
 * 分享平台监听器
 *
 */
class SharePlatformClickListener implements android.widget.AdapterView.OnItemClickListener{
    /**
     * 填充内容
     */
    private static final String CONTENT = "\u4e0b\u8f7d\u201c\u53a6\u95e8\u65c5\u6e38\u201dAPP\uff0c\u4f18\u60e0\u4e0d\u65ad\uff0c\u8f7b\u677e\u73a9\u8f6c\u53a6\u95e8\u3002\u4e0b\u8f7d\u8bbf\u95ee\uff1a";
    
    /**
     * 引用景点信息碎片
     */
    final SightseeingInfoFragment fragment;
    
    /**
     * Constructor
     * @param _fragment 引用景点信息碎片
     */
    SharePlatformClickListener(SightseeingInfoFragment _fragment){
        // The fragment supplies the spot, the share service and the popup that onItemClick reads,
        // so those fields must be set before any tap arrives.
        fragment = _fragment;
    }

    /**
     * Positions 0 to 5 map to WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA and TENCENT, so the popup's
     * list rows must stay in that order; for example, a tap on the fourth row (index 3) posts to
     * QZONE. Any other index posts nothing but still closes the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View selectItem, int
            selectIndex, long id) {
        // init base share content
        String content = CONTENT + MyWeiboShare.SHARE_LINK;
        String[] imgs = fragment.spot.imgUrl;
        // The first image URL is shared when there is one; otherwise the share carries no image.
        UMImage umImage = (imgs != null && imgs.length > 0)
                ? new UMImage(fragment.getActivity(), imgs[0]) : null;
        
        // 判断分享平台，设置
        switch(selectIndex){
        // Each case follows one pattern: the same text, the spot's name as title, the share link
        // as target URL and the possibly null image are set on the platform's own content class.
        // Only that class, the SHARE_MEDIA constant and the listener type change from case to
        // case.
        case 0:
            // weixin
            WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
            weiXinShareContent.setShareContent(content);
            weiXinShareContent.setTitle(fragment.spot.name);
            weiXinShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            weiXinShareContent.setShareImage(umImage);
            // The content is handed to the fragment's share service first, and postShare then
            // sends it to the chosen platform.
            fragment.shareService.setShareMedia(weiXinShareContent);
            fragment.shareService.postShare(fragment.getActivity(), 
                    SHARE_MEDIA.WEIXIN, new ShareToastListener(this));
            break;
        case 1:
            // weixin circle
            CircleShareContent circleShareContent = new CircleShareContent();
            circleShareContent.setShareContent(content);
            circleShareContent.setTitle(fragment.spot.name);
            //set image content
            circleShareContent.setShareImage(umImage);
            //set link
            circleShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            fragment.shareService.setShareMedia(circleShareContent);
            fragment.shareService.postShare(fragment.getActivity(), 
                    SHARE_MEDIA.WEIXIN_CIRCLE, new ShareFeedbackListener(this));
            break;
        case 2:
            // QQ
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(content);
            qqShareContent.setTitle(fragment.spot.name);
            qqShareContent.setShareImage(umImage);
            qqShareContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            fragment.shareService.setShareMedia(qqShareContent);
            fragment.shareService.postShare(fragment.getActivity(), 
                    SHARE_MEDIA.QQ,  new ShareStatusListener(this));
            break;
        case 3:
            // QZone
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(content);
            qzone.setTargetUrl(MyWeiboShare.SHARE_LINK);
            qzone.setTitle(fragment.spot.name);
            qzone.setShareImage(umImage);
            fragment.shareService.setShareMedia(qzone);        
            fragment.shareService.postShare(fragment.getActivity(), 
                    SHARE_MEDIA.QZONE, new ShareNoticeListener(this));
            break;
        case 4:
            // Sina
            SinaShareContent sinaContent = new SinaShareContent();
            sinaContent.setShareContent(content);
            sinaContent.setTitle(fragment.spot.name);
            sinaContent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            sinaContent.setShareImage(umImage);
            fragment.shareService.setShareMedia(sinaContent);
            
            // getActivity() returns null once a fragment is detached, so every post here assumes
            // the fragment is still attached when the tap arrives.
            fragment.shareService.postShare(fragment.getActivity(), 
                    SHARE_MEDIA.SINA, new ShareMessageListener(this));
             
            break;
        case 5:
            // Tencent
            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.setShareContent(content);
            tencent.setTitle(fragment.spot.name);
            tencent.setTargetUrl(MyWeiboShare.SHARE_LINK);
            tencent.setShareImage(umImage);        
            fragment.shareService.setShareMedia(tencent);
            
            fragment.shareService.postShare(fragment.getActivity(), 
                    SHARE_MEDIA.TENCENT, new ShareOutcomeListener(this));
            break;
        }
        
        // dismiss popup
        if (fragment.sharePopup.isShowing()) {
            fragment.sharePopup.dismiss();
        }
        
    }
}
