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
import com.solvolor.business.weibo.WeiboShare;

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
        fragment = _fragment;
    }

    /**
     * Maps the tapped row to a platform: 0 WeChat, 1 WeChat moments, 2 QQ, 3 QZone, 4 Sina, 5
     * Tencent. Row order in the list must match. Any other index shares nothing but still closes
     * the popup.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View selectItem, int
            selectIndex, long id) {
        // init base share content
        String content = CONTENT + WeiboShare.SHARE_LINK;
        String[] imgs = fragment.sightseeingInfo.imageUrls;
        // imageUrls must hold at least one entry. Only the first image is shared, and an empty
        // array throws before any platform branch runs.
        UMImage umImage = new UMImage(fragment.getActivity(), imgs[0]);
        
        // 判断分享平台，设置
        switch(selectIndex){
        case 0:
            // weixin
            WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
            weiXinShareContent.bu(content);
            weiXinShareContent.bH(fragment.sightseeingInfo.name);
            weiXinShareContent.bS(WeiboShare.SHARE_LINK);
            weiXinShareContent.a(umImage);
            // Every branch fills its content the same way and passes it to shareService before the
            // share call below. Keep that order when adding a platform.
            fragment.shareService.c(weiXinShareContent);
            // Each platform is given its own feedback listener class, built with this listener.
            fragment.shareService.a(fragment.getActivity(), 
                    SHARE_MEDIA.WEIXIN, new ShareToastListener(this));
            break;
        case 1:
            // weixin circle
            CircleShareContent circleShareContent = new CircleShareContent();
            circleShareContent.bu(content);
            circleShareContent.bH(fragment.sightseeingInfo.name);
            //set image content
            circleShareContent.a(umImage);
            //set link
            circleShareContent.bS(WeiboShare.SHARE_LINK);
            fragment.shareService.c(circleShareContent);
            fragment.shareService.a(fragment.getActivity(), 
                    SHARE_MEDIA.WEIXIN_CIRCLE, new ShareFeedbackListener(this));
            break;
        case 2:
            // QQ
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.bu(content);
            qqShareContent.bH(fragment.sightseeingInfo.name);
            qqShareContent.a(umImage);
            qqShareContent.bS(WeiboShare.SHARE_LINK);
            fragment.shareService.c(qqShareContent);
            fragment.shareService.a(fragment.getActivity(), 
                    SHARE_MEDIA.QQ,  new ShareStatusListener(this));
            break;
        case 3:
            // QZone
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.bu(content);
            qzone.bS(WeiboShare.SHARE_LINK);
            qzone.bH(fragment.sightseeingInfo.name);
            qzone.a(umImage);
            fragment.shareService.c(qzone);        
            fragment.shareService.a(fragment.getActivity(), 
                    SHARE_MEDIA.QZONE, new ShareNoticeListener(this));
            break;
        case 4:
            // Sina
            SinaShareContent sinaContent = new SinaShareContent();
            sinaContent.bu(content);
            sinaContent.bH(fragment.sightseeingInfo.name);
            sinaContent.bS(WeiboShare.SHARE_LINK);
            sinaContent.a(umImage);
            fragment.shareService.c(sinaContent);
            
            fragment.shareService.a(fragment.getActivity(), 
                    SHARE_MEDIA.SINA, new ShareMessageListener(this));
             
            break;
        case 5:
            // Tencent
            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.bu(content);
            tencent.bH(fragment.sightseeingInfo.name);
            tencent.bS(WeiboShare.SHARE_LINK);
            tencent.a(umImage);        
            fragment.shareService.c(tencent);
            
            fragment.shareService.a(fragment.getActivity(), 
                    SHARE_MEDIA.TENCENT, new ShareOutcomeListener(this));
            break;
        }
        
        // dismiss popup
        if (fragment.sharePopup.isShowing()) {
            fragment.sharePopup.dismiss();
        }
        
    }
}
