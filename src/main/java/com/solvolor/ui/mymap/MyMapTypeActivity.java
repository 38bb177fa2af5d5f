/*
 * Opens a screen titled from the "extra_name_name" extra, with a prompt button, and hosts
 * MyMapTypeFragment in content_lay.
 */
package com.solvolor.ui.mymap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class MyMapTypeActivity extends AbsFragmentActivity {
	
	public static void openActivity(Context context, String title) {
		Intent intent = new Intent(context, MyMapTypeActivity.class);
		intent.putExtra("extra_name_name", title);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("extra_name_name"));
		showPrompt("确定");

		Fragment fragment = new MyMapTypeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		// On recreation the fragment manager restores the earlier fragment, so adding one only
		// when there is no saved state avoids a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
