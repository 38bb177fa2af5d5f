// Stand-in for the umeng share SDK's Tencent Weibo share content (com.umeng.socialize.media.TencentWbShareContent).
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
