/*
 * Hosts the festival list screen. openActivity passes a title in the launch intent, and onCreate
 * shows it as the screen title and adds a list fragment on first creation only, leaving the
 * fragment manager to restore it after recreation.
 */
package com.solvolor.ui.festival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 节庆活动显示界面
 */
public class FestivalListActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.festival.FestivalListActivity";

	public static void openActivity(Context context, String title) {
		Intent intent = new Intent(context, FestivalListActivity.class);
		intent.putExtra("extra_name_name", title);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("extra_name_name"));
		if (savedInstanceState == null) {
			FestivalListFragment fragment = new FestivalListFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
