/*
 * Password-change screen: it takes its title from the intent extra that openActivity sets and
 * hosts the update-password fragment in the frame's content area.
 */
package com.solvolor.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.UserUpdatePwFragment;

public class UserUpdatePwActivity extends AbsFragmentActivity
{
	public static final String ACTION = "com.solvolor.ui.activity.UserUpdatePwActivity";
	
	public static void openActivity(Context context, String title)
	{
		Intent intent = new Intent(context, UserUpdatePwActivity.class);
		intent.putExtra("extra_name_name", title);
		context.startActivity(intent);
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("extra_name_name");
		setTitle(title);
		UserUpdatePwFragment fragment = new UserUpdatePwFragment();
		// Skipped when state is being restored, because the fragment manager then brings back the
		// earlier fragment itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay,fragment).commit();
		}
	}
}
