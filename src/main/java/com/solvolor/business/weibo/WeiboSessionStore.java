package com.solvolor.business.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 生成和使用新浪微博的认证Token的帮助类
 * @see MyWeiboShare
 */
public class WeiboSessionStore
{
	
	/**
	 * APP_KEY and APP_URL are always passed together wherever an auth client is created.
	 */
	public static final String APP_URL = "http://www.travel-app.example/";
	
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
	
	public static final String KEY_SCREEN_NAME = "screen_name";
	
    /**
     * Token, expiry and screen name all share this one preferences file, so clearing it removes
     * the screen name too.
     */
    private static final String PREFS_NAME = "com_weibo_sdk_android";

    
    /**
     * Saves Token into SharedPreferences
     * @param session Weibo Token
     * @param context Activity Context
     */
    public static void saveSession(Context context, Oauth2AccessToken session)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        // The keys "token" and "expiresTime" must match the ones read in readSession.
        editor.putString("token", session.getToken());
        editor.putLong("expiresTime", session.getExpiresTime());
        editor.commit();
    }
    
    /**
     * Clears Token from SharedPreferences
     * @param context Activity Context
     *
     */
    public static void clearSession(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the file, KEY_SCREEN_NAME included.
        editor.clear();
        editor.commit();
    }

    /**
     * Reads Token from SharedPreferences
     * @param context Activity Context
     * @return Token
     */
    public static Oauth2AccessToken readSession(Context context)
    {
    	// If nothing was saved, the token comes back empty with expiry 0. Callers test
    	// isSessionValid instead of null.
    	Oauth2AccessToken session = new Oauth2AccessToken();
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_APPEND);
        session.setToken(prefs.getString("token", ""));
        session.setExpiresTime(prefs.getLong("expiresTime", 0));
        return session;
    }
    
    /**
     * Returns the logged in user's name.
     *
     * @param context Activity Context.
     */
    public static String getScreenName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_APPEND);
        // Returns null when no name has been saved yet.
        return prefs.getString(KEY_SCREEN_NAME, null);
    }

    /**
     * Store the logged in user's name.
     *
     * @param context Activity Context.
     * @param name Logged in user's name.
     */
    public static void saveScreenName(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_SCREEN_NAME, name);
        editor.commit();
    }   
}
