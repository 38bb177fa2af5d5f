/*
 * Posts a Weibo status for an activity, with text or content plus an optional picture and
 * location. share() reads the stored token; if it is valid, it picks one of three posting methods
 * at once. Otherwise it runs the SDK authorization, saves the new token, requests the user's
 * screen name in the background, and then posts by the same rules. Each posting method shows the
 * shared progress dialog and passes a MyRequestListener that closes it and reports the result. The
 * three-argument constructor sets content; the other constructors set shareText.
 */
package com.solvolor.business.weibo;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.solvolor.common.FileUtil;
import com.solvolor.ui.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MyWeiboShare-使用新浪微博分享
 *
 *  use like this:
 * <pre class="prettyprint">
 * MyWeiboShare ss = new MyWeiboShare(this,content,picPath);
 * ss.share();
 * </pre>
 */

public class MyWeiboShare {
	
	public static String SHARE_LINK = "http://link.example/app";
	
	/**
	 * Icons and channel names are parallel arrays: entry i of one goes with entry i of the other,
	 * so both must change together.
	 */
	public static int[] SHARE_ICON_RES = {R.drawable.umeng_socialize_wechat,R.drawable.umeng_socialize_wxcircle,
		R.drawable.umeng_socialize_qq_on,R.drawable.umeng_socialize_qzone_on,R.drawable.umeng_socialize_sina_on,R.drawable.umeng_socialize_tx_on};
	public static String[] SHARE_CHANNEL_NAMES = {"微信","朋友圈","QQ","QQ空间","新浪微博","腾讯微博"};
	
    /** 进度条 */
    private ProgressDialog progressDialog;	
	
    FragmentActivity activity;
	
	Oauth2AccessToken accessToken;
	
	String picPath;
	
	/** 要分享的文字信息 */
	private String shareText;
	
	/** 要分享的文字信息 */
	private String content;
	
	/** 纬度 */
	private String latitude;
	
	/** 经度 */
	private String longitude;
	
	public MyWeiboShare(final FragmentActivity activity,String shareText,String latitude,String longitude){
		
		this.activity = activity;
		
		this.shareText = shareText;
		
		this.latitude = latitude;
		
		this.longitude = longitude;
		
		// Prepends the scheme unless the text already starts with it. shareText must not be null
		// here.
		if( !this.shareText.startsWith("http://") ){
			this.shareText = "http://"+shareText;
		}

	}
	
	/**
	 * Same as the text constructor, plus a picture path; because content stays null, share() then
	 * chooses the upload with picture.
	 */
	public MyWeiboShare(final FragmentActivity activity,String shareText,String shareImage, String latitude,String longitude){
		this(activity,shareText,latitude,longitude);
		
		this.picPath = shareImage;
	}
	
	/**
	 * Sets content, leaves shareText null and blanks the location, so share() takes the content
	 * path whenever content is non-null.
	 */
	public MyWeiboShare(FragmentActivity activity,String content,String picPath){
		this.activity = activity;

		this.content = content;
		
		this.picPath = picPath;
		
        this.latitude = "";
        
        this.longitude = "";
	}
	
    /**
     * 分享文字-图片.
     */
    public void share(){
    	
    	// The token is re-read on every call, so a session saved by MyWeiboAsyncTask or an earlier
    	// authorization is picked up here.
    	accessToken = WeiboSessionStore.readSession(activity);
    	
    	if (accessToken.isSessionValid()) {

    		// Content wins over picPath, since shareContentWithPicture handles both the picture
    		// and no-picture cases. Otherwise a picture selects the upload and no picture selects
    		// a text-only update.
    		if(content != null){
    			shareContentWithPicture();
    		}else{
    			if( picPath != null ){
    				shareTextWithPicture();
        		} else {
        			shareText();
        		}
    		}   		
    		
    	} else {
    		
    		Weibo weibo = Weibo.getInstance(WeiboSessionStore.APP_KEY, WeiboSessionStore.APP_URL);
    		weibo.authorize(activity, new WeiboAuthListener(){

    			@Override
    			public void onWeiboException(WeiboException e){
    				Toast.makeText(activity, "认证异常 : "+e.getMessage(), Toast.LENGTH_LONG).show();
    			}

    			@Override
    			public void onError(WeiboDialogError e){
    				Toast.makeText(activity, "认证出错 : "+e.getMessage(), Toast.LENGTH_LONG).show();
    			}

    			@Override
    			public void onComplete(Bundle values) {
    				String token = values.getString("access_token");
                    String expires_in = values.getString("expires_in");
                    
                    // Kept in the field because the posting methods build their API objects from
                    // accessToken.
                    accessToken = new Oauth2AccessToken(token, expires_in);
                    
                    if (accessToken.isSessionValid()) {
                        WeiboSessionStore.saveSession(activity, accessToken);
                        
                        // 获取用户昵称
                		String uid = values.getString("uid");
                		// The nickname request is not awaited: the share below starts right after
                		// it, and neither depends on the other's result.
                		long uidPart = FileUtil.toLong(uid);
                		new UsersAPI(accessToken).show(uidPart, new com.weibo.sdk.android.net.RequestListener(){

                			@Override
                			public void onIOException(IOException e) {
                				Log.w("", String.valueOf(e.getMessage()));
                			}

                			@Override
                			public void onError(WeiboException e) {
                				Log.w("", e.getMessage());
                			}

                			@Override
                			public void onComplete(String response) {
                				try {
                					JSONObject jsonObject = new JSONObject(response);
                					String userName = jsonObject.optString("screen_name");

                					// Only a non-null normalized name is saved; a JSON parse
                					// failure just prints the stack trace.
                					userName = FileUtil.normalizeText(userName);
                					if (userName != null) {
                						WeiboSessionStore.saveScreenName(activity, userName);
                					}

                				} catch (JSONException e) {

                					e.printStackTrace();
                				}
                			}                		
                		});
                		
                		// Same dispatch as the valid-token branch, reached only after the new
                		// token is saved; an invalid token posts nothing.
                		if(content != null){
                			shareContentWithPicture();
                		} else if( picPath != null ){
                			shareTextWithPicture();
                		} else {
                			shareText();
                		}
                    }
    			}			

    			@Override 
    			public void onCancel() { 
    				Toast.makeText(activity, "取消认证", Toast.LENGTH_LONG).show();
    			}    			
        	});
        }
    }
    
    /**
     * 直接分享文字.
     */
    final void shareText(){
    	
	    StatusesAPI statusesAPI = new StatusesAPI(accessToken);
	    showProgressDialog();
	    // With shareText set, the promotional suffix and SHARE_LINK are appended to it; without
	    // it, only the suffix and link are posted. Location comes from the fields.
	    if (shareText != null){
	    	String shareTextWithLink = shareText+" 分享自@示例官方账号 手机客户端，可在线预订景点门票，周边线路游，推荐使用！"+SHARE_LINK;
	    	statusesAPI.update(shareTextWithLink, latitude, longitude, new MyRequestListener(activity,this));				
	    } else {  	
		    statusesAPI.update("分享自@示例官方账号 手机客户端，可在线预订景点门票，周边线路游，推荐使用！"+SHARE_LINK, latitude, longitude, new MyRequestListener(activity,this));
	    }
    }
    
    /**
     * 直接分享图片.
     */
    final void shareTextWithPicture(){

    	StatusesAPI statusesAPI = new StatusesAPI(accessToken);
	    showProgressDialog();
	    // Same text rules as shareText(), but the picture at picPath is uploaded with the status.
	    if (shareText != null){
	    	String shareTextWithLink = shareText+" 分享自@示例官方账号 手机客户端，可在线预订景点门票，周边线路游，推荐使用！"+SHARE_LINK;
	    	statusesAPI.upload(shareTextWithLink, picPath, latitude, longitude, new MyRequestListener(activity,this));				
	    } else {
	    	statusesAPI.upload("分享自@示例官方账号 手机客户端，可在线预订景点门票，周边线路游，推荐使用！"+SHARE_LINK, picPath, latitude, longitude, new MyRequestListener(activity,this));	
	    }

    }
    
    /**
     * 发送一条微博信息，信息内容包括文字、图片。
     */
    private void shareContentWithPicture() {        
    	StatusesAPI statusesAPI = new StatusesAPI(accessToken);
	    showProgressDialog();
	    // Content is posted with SHARE_LINK appended directly and with no location; the picture is
	    // uploaded only when picPath is set.
	    if(picPath != null ){
	    	statusesAPI.upload(content+SHARE_LINK, picPath, "", "", new MyRequestListener(activity,this));
	    } else {
	    	statusesAPI.update(content+SHARE_LINK, "", "", new MyRequestListener(activity,this));
	    }
    }


    /** 显示进度条，在发送时展示 */
    public void showProgressDialog()
    {
    	// Creates the dialog once and reuses it until dismissProgressDialog clears the field.
    	// Cancelling only dismisses it, so the same instance is shown again on the next share.
    	if( progressDialog == null )
    	{
    		progressDialog = new ProgressDialog(activity);
    		progressDialog.setMessage(activity.getString(R.string.progress_share));
    		progressDialog.setCancelable(true);
    		progressDialog.setOnCancelListener(new DialogCancelListener(MyWeiboShare.this));
    	}
    	progressDialog.show();
    }
    
    /** 退出进度条，在获取到回调信息后展示获失败信息需要调用 */
    public void dismissProgressDialog()
    {
    	// Nulling the field makes the next showProgressDialog build a fresh dialog, and a repeated
    	// call does nothing.
    	if( progressDialog != null )
    	{
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
    }
}
