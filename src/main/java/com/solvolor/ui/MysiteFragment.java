/*
 * Builds the account page, with menu entries that open the order, trip, favorite and profile
 * screens, a button shown only when a username is stored, and a toggle that binds or unbinds a
 * Weibo account. The username saved in the "my_data.properties" preferences gates each click: when
 * none is stored, any click opens the login screen instead. Binding runs Weibo OAuth
 * authorization. On success it saves the token, fetches the user's screen name and passes it to
 * the handler as a message. Unbinding clears the saved session and web cookies, then resets the
 * toggle and the name label.
 */
package com.solvolor.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.business.weibo.WeiboSessionStore;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ToastUtils;
import com.solvolor.ui.activity.UserLoginActivity;
import com.solvolor.ui.activity.UserUpdateInfoActivity;
import com.solvolor.ui.activity.UserUpdatePwActivity;
import com.solvolor.ui.favorite.FavoriteListActivity;
import com.solvolor.ui.settings.UserTicketsListActivity;
import com.solvolor.ui.trip.TripListActivity;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MysiteFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Shown only while a username is stored. onResume also treats a non-null value as proof that
     * the view was created.
     */
    android.widget.Button loginButton;

    /**
     * The same preferences file name is read by RecommendFragment.
     */
    public SharedPreferences sharedData;
    String username;
    String password;
    ToggleButton weiboToggle;
    TextView webNameText;
    private RelativeLayout checkWebLayout;
    private TextView orderText;
    private TextView diyText;
    private TextView heartText;
    private TextView updateInfoText;
    private TextView updatePasswordText;
    boolean initialized = false;

    /**
     * Receives the message built in the user lookup callback, with what set to 1 and the name
     * under "screen_name".
     */
    Handler handler = new ScreenNameHandler(this);

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach, so no view or listeners are created.
        if (container == null) {
            return null;
        }

        View content = inflater.inflate(R.layout.mysite_fragment, container, false);

        // Read once here. onClick and onResume read it again so that a login or logout on another
        // screen takes effect without rebuilding this fragment.
        sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
        username = sharedData.getString("username", "");

        checkWebLayout = (RelativeLayout) content.findViewById(R.id.check_web_tv);
        checkWebLayout.setOnClickListener(this);
        webNameText = (TextView) content.findViewById(R.id.web_name);
        orderText = (TextView) content.findViewById(R.id.my_order);
        orderText.setOnClickListener(this);
        diyText = (TextView) content.findViewById(R.id.my_diy);
        diyText.setOnClickListener(this);
        heartText = (TextView) content.findViewById(R.id.my_heart);
        heartText.setOnClickListener(this);
        updateInfoText = (TextView) content.findViewById(R.id.update_user_info);
        updateInfoText.setOnClickListener(this);
        loginButton = (Button) content.findViewById(R.id.user_login_btn);
        loginButton.setOnClickListener(this);
        updatePasswordText = (TextView) content.findViewById(R.id.update_user_password);
        updatePasswordText.setOnClickListener(this);
        weiboToggle = (ToggleButton) content.findViewById(R.id.check_button);
        weiboToggle.setOnCheckedChangeListener(new WeiboSwitchListener(this));

        // This loader is what loadDataAsync runs, both from setupViews and from the login button.
        setLoader(new LogoutLoader(this));

        return content;
    }

    @Override
    protected void setupViews() {
        loadDataAsync(0, true);
    }

    @Override
    public void onClick(View v) {
        // Re-read on every click. With an empty string, any clicked view, including
        // checkWebLayout, opens the login screen, and the switch is skipped.
        username = sharedData.getString("username", "");
        if (username.equals("")) {
            String title = getString(R.string.login_activity_user_login);
            UserLoginActivity.openActivity(getActivity(), title);
        } else {
            switch (v.getId()) {
                case R.id.my_order:
                    UserTicketsListActivity.openActivity(getActivity(), "我的订单");
                    break;
                case R.id.my_diy:
                    TripListActivity.openActivity(getActivity(), "我的DIY");
                    break;
                case R.id.my_heart:
                    FavoriteListActivity.openActivity(getActivity(), "我的收藏");
                    break;
                case R.id.update_user_info:
                    UserUpdateInfoActivity.openActivity(getActivity(), getString(R.string.update_info));
                    break;
                case R.id.update_user_password:
                    UserUpdatePwActivity.openActivity(getActivity(), "修改密码");
                    break;
                // This button is visible only while a username is stored, which matches the branch
                // this case sits in.
                case R.id.user_login_btn:
                    ToastUtils.showProgressDialog(getActivity());
                    loadDataAsync();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // loginButton is still null when createContentView returned early for a missing container,
        // so there is nothing to update.
        if (loginButton != null) {
            sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
            username = sharedData.getString("username", "");
            password = sharedData.getString("password", "");
            if (!username.equals("")) {
                loginButton.setVisibility(View.VISIBLE);
            } else {
                loginButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built from the OAuth result and set back to null on unbinding.
     */
    public Oauth2AccessToken weiboSession;
    /**
     * Decides which branch toggleWeiboBinding takes. It starts false, so the first call
     * authorizes. It becomes true only after a valid session is saved.
     */
    boolean weiboBound;

    /**
     * When unbound, starts authorization and does its work in the listener callbacks. When bound,
     * unbinds at once.
     */
    public void toggleWeiboBinding() {
        if (!weiboBound) {
            WeiboAuthListener listener = new WeiboAuthListener() {

                public void onWeiboException(WeiboException e) {
                    // Failures are posted to the UI thread so the runnable can touch views and
                    // show messages.
                    getActivity().runOnUiThread(new WeiboAuthFailedRunnable(MysiteFragment.this, e));
                }

                public void onError(WeiboDialogError e) {
                    getActivity().runOnUiThread(new WeiboAuthErrorRunnable(MysiteFragment.this, e));
                }

                public void onComplete(Bundle values) {
                    // The token and its lifetime come as strings in the bundle returned by
                    // authorization, and the user id comes under "uid".
                    String expires_in = values.getString("expires_in");
                    String access_token = values.getString("access_token");
                    weiboSession = new Oauth2AccessToken(access_token, expires_in);

                    // CookieSyncManager.createInstance must run before getInstance, which throws
                    // otherwise. Web cookies are cleared on both binding and unbinding.
                    CookieSyncManager.createInstance(getActivity());
                    CookieSyncManager.getInstance().startSync();
                    CookieManager.getInstance().removeAllCookie();

                    // If the session is not valid, nothing is saved, weiboBound stays false and no
                    // lookup is made.
                    if (weiboSession.isSessionValid()) {
                        weiboBound = true;
                        WeiboSessionStore.saveSession(getActivity(), weiboSession);
                        long uId = FileUtil.toLong(values.getString("uid"));
                        UsersAPI userApi = new UsersAPI(weiboSession);
                        userApi.show(uId, new RequestListener() {

                            // optString returns "" when "screen_name" is absent, and emptyToNull
                            // then turns that into the null case below.
                            public void onComplete(String result) {
                                try {
                                    JSONObject userObj = new JSONObject(result);
                                    String name = userObj.optString("screen_name");
                                    name = FileUtil.emptyToNull(name);
                                    // emptyToNull can yield null. Then nothing is saved or shown,
                                    // but the binding stays.
                                    if (name != null) {
                                        WeiboSessionStore.saveScreenName(getActivity(), name);
                                        // The name goes through handler instead of being set on
                                        // the label here, so the view is updated on the handler's
                                        // thread.
                                        Message msg = new Message();
                                        msg.what = 1;
                                        Bundle b = new Bundle();
                                        b.putString("screen_name", name);
                                        msg.setData(b);
                                        handler.sendMessage(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            public void onIOException(IOException e) {
                                // String.valueOf turns a null exception message into the text
                                // "null", so Log.w always gets a string.
                                Log.w("", String.valueOf(e.getMessage()));
                                getActivity().runOnUiThread(new WeiboUserInfoIoErrorRunnable(MysiteFragment.this, e));
                            }

                            public void onError(WeiboException e) {
                                Log.w("", e.getMessage());
                                getActivity().runOnUiThread(new WeiboUserInfoErrorRunnable(MysiteFragment.this, e));
                            }

                        });
                    }

                }

                public void onCancel() {
                    Toast.makeText(getActivity(), "取消认证", Toast.LENGTH_LONG).show();
                }
            };
            // The listener receives exactly one outcome: completion, error, exception or cancel.
            Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://www.travel-portal.example/")
                    .authorize(getActivity(), listener);
        } else {
            // The flag is cleared before refreshBindToggle, so the toggle is set to unchecked to
            // match.
            weiboBound = false;
            WeiboSessionStore.clearSession(getActivity());

            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance().startSync();
            CookieManager.getInstance().removeAllCookie();

            refreshBindToggle();
            weiboSession = null;
            webNameText.setText(R.string.user_weibo_fragment_user);
        }

    }

    /**
     * Mirrors weiboBound onto the toggle. setChecked notifies the change listener only when the
     * checked state actually changes.
     */
    final void refreshBindToggle() {
        if (weiboBound) {
            weiboToggle.setChecked(true);
        } else {
            weiboToggle.setChecked(false);
        }
    }
}
