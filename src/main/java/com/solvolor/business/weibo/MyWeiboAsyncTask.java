/*
 * Base AsyncTask for Weibo work that needs a token: before the background step it checks the
 * stored session and, if that is not valid, starts the SDK authorization and saves the token it
 * returns. The AsyncTask callbacks delegate to runInBackground, handleResult and handleProgress,
 * which subclasses override. The defaults return null or pass the call through to the superclass.
 */
package com.solvolor.business.weibo;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

public class MyWeiboAsyncTask extends AsyncTask<String,Integer,String> {		
	
	FragmentActivity activity;
	
	@Override
	protected String doInBackground(String... params) {
		
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(String result) {
		
		handleResult(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		
		handleProgress(values);
	}
	
	public MyWeiboAsyncTask(FragmentActivity activity){
		this.activity = activity;
	}
	
    /**
     * The default background work does nothing and yields a null result for handleResult.
     */
    protected String runInBackground(String...params)
    {
    	
    	return null;
    }

    protected void handleResult(String result){
    	super.onPostExecute(result);
    }
    protected void handleProgress(Integer... values){
    	super.onProgressUpdate(values);
    }
    
    @Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Authorization starts on the UI thread before the background work, unless a valid token
		// is saved. The token is saved only from onComplete.
		if (WeiboSessionStore.readSession(activity).isSessionValid()) {
			return;
		}
		// Built from the same app key and redirect URL that MyWeiboShare uses for its own
		// authorization.
		Weibo authClient = Weibo.getInstance(WeiboSessionStore.APP_KEY, WeiboSessionStore.APP_URL);
		authClient.authorize(activity, new WeiboAuthListener(){

			@Override
			public void onWeiboException(WeiboException e){
				
			}

			@Override
			public void onError(WeiboDialogError e){
				
			}

			@Override
			public void onComplete(Bundle values){
				// The token is stored only when the returned token and expiry form a valid
				// session; the other callbacks leave the store unchanged.
				String token = values.getString("access_token");
                String expires_in = values.getString("expires_in");
                Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
                if (accessToken.isSessionValid()) {
                    WeiboSessionStore.saveSession(activity, accessToken);
                }
			}
			
			@Override 
	          public void onCancel() { 
	                Toast.makeText(activity.getApplicationContext(), "取消认证", Toast.LENGTH_LONG).show();
	        }
		});

	}
}
