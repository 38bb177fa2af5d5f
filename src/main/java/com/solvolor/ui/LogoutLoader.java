/*
 * Logout loader for MysiteFragment that turns the server reply into a status string. While
 * initialized is false, a run only sleeps one second, sets initialized and returns "3". Once
 * initialized is true, a run calls ApiClient.logout with the stored username and password. It
 * returns the reply's status field, or "2" when the reply is null or not JSON. onLoadFinished
 * handles "1" by clearing the stored preferences and opening the login screen, and "2" with a
 * network toast. Any other value opens the login screen only when the stored username is empty.
 */
package com.solvolor.ui;

import android.view.View;
import android.widget.Toast;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.ToastUtils;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.ui.activity.UserLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutLoader implements BaseFragment.FragmentLoader {
	final MysiteFragment mysiteFragment;
	LogoutLoader(MysiteFragment mysiteFragment) {
		this.mysiteFragment=mysiteFragment;
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... args) {
		BaseFragment.FragmentResult fragmentResult = mysiteFragment.new FragmentResult();
		String str;
		if (mysiteFragment.initialized) {
			str = ApiClient.getInstance().logout(
					mysiteFragment.username, mysiteFragment.password);
			try {
				if (str != null) {
					JSONObject localJSONObject = new JSONObject(str);
					// optString gives an empty string when status is missing, and that value falls
					// into the last branch of onLoadFinished.
					fragmentResult.result = localJSONObject.optString("status");
					fragmentResult.success = true;
				} else {
					fragmentResult.result = "2";
					fragmentResult.success = false;
				}
			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
				fragmentResult.result = "2";
				fragmentResult.success = false;
			}
		} else {
			try {
				Thread.sleep(1000);
				mysiteFragment.initialized = true;
				fragmentResult.result = "3";
				fragmentResult.success = true;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return fragmentResult;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult fragmentResult) {
		if (fragmentResult != null) {
			String str = (String) fragmentResult.result;
			if (str.equals("1")) {
				// clear().commit() removes every key in sharedData synchronously before the login
				// screen is opened.
				mysiteFragment.sharedData.edit().clear().commit();
				mysiteFragment.loginButton.setVisibility(View.GONE);
				(Toast.makeText(mysiteFragment.getActivity(), "注销成功", Toast.LENGTH_SHORT)).show();
				ToastUtils.dismissProgressDialog(mysiteFragment.getActivity());
				UserLoginActivity.openActivity(mysiteFragment.getActivity(),mysiteFragment.getString(R.string.login_activity_user_login));
			} else if (str.equals("2")) {
				ToastUtils.dismissProgressDialog(mysiteFragment.getActivity());
				(Toast.makeText(mysiteFragment.getActivity(), "请检查网络", Toast.LENGTH_SHORT)).show();
			} else {
				// The "3" from the first run ends here, so login opens on that first load only
				// when no username is stored.
				if(mysiteFragment.username.equals("")) {
					UserLoginActivity.openActivity(mysiteFragment.getActivity(),
							mysiteFragment.getString(R.string.login_activity_user_login));
				}
			}

		}

	}
}
