/*
 * Back-view listener for the login screen. Its branches match that screen's back-key handling, so
 * a change to one should be made to both.
 */
package com.solvolor.ui.activity;

import android.content.Intent;
import android.view.View;

import com.solvolor.base.activity.MainActivity;
import com.solvolor.ui.application.Myapplication;

class LoginBackClickListener implements View.OnClickListener
{
	final UserLoginActivity activity;
	LoginBackClickListener(UserLoginActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View v)
	{
		// Reads the static type that the login screen's onCreate stores, which must be non-null
		// here. Example: "1" just closes login; "0" closes any open MainActivity, starts a new
		// one, then closes login.
		if(UserLoginActivity.loginType.equals("1")){
			activity.finish();
		}else{
			Myapplication app = Myapplication.getInstance();
			app.finishActivityOfClass(MainActivity.class);
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
