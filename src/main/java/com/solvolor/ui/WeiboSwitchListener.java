/*
 * Handles the Weibo bind toggle on MysiteFragment. Without a stored username it unchecks the
 * toggle and opens the login screen. Turning the toggle on calls toggleWeiboBinding. Turning it
 * off clears the stored session, removes all WebView cookies, refreshes the toggle, drops
 * weiboSession and resets the name label.
 */
package com.solvolor.ui;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.CompoundButton;

import com.solvolor.business.weibo.WeiboSessionStore;
import com.solvolor.ui.activity.UserLoginActivity;

class WeiboSwitchListener implements CompoundButton.OnCheckedChangeListener {
	final MysiteFragment mysiteFragment;
	WeiboSwitchListener(MysiteFragment mysiteFragment) {
		this.mysiteFragment=mysiteFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton paramCompoundButton,
			boolean paramBoolean) {
		if (mysiteFragment.username.equals("")) {
			mysiteFragment.weiboToggle.setChecked(false);
			UserLoginActivity.openActivity(mysiteFragment.getActivity(),mysiteFragment.getString(R.string.login_activity_user_login));
		} else {
			if (paramBoolean) {
				mysiteFragment.toggleWeiboBinding();
			} else {
				mysiteFragment.weiboBound = false;
				WeiboSessionStore.clearSession(mysiteFragment.getActivity());
				// CookieSyncManager.createInstance has to run before getInstance, which throws if
				// no instance exists yet.
				CookieSyncManager.createInstance(mysiteFragment.getActivity());
				CookieSyncManager.getInstance().startSync();
				CookieManager.getInstance().removeAllCookie();
				mysiteFragment.refreshBindToggle();
				mysiteFragment.weiboSession = null;
				mysiteFragment.webNameText.setText(R.string.user_weibo_fragment_user);
			}
		}
	}
}
