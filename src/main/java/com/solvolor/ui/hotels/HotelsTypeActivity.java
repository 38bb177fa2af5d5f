/*
 * Hosts HotelsTypeFragment under the title from "extra_name_name" and shows a prompt labelled 确定,
 * which the fragment binds to its confirm listener.
 */
package com.solvolor.ui.hotels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class HotelsTypeActivity extends AbsFragmentActivity {
	/**
	 * 启动Activity的Action
	 */
	public static final String ACTION = HotelsTypeActivity.class.getName();

	/**
	 * @param name
	 *            标题
	 */
	public static void openActivity(Context c, String name) {
		Intent intent = new Intent(c, HotelsTypeActivity.class);
		intent.putExtra("extra_name_name", name);
		c.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1、设置标题栏
		setTitle(getIntent().getStringExtra("extra_name_name"));
		showPrompt("确定");
		HotelsTypeFragment fragment = new HotelsTypeFragment();
		// The fragment is added only when there is no saved state, so recreation does not stack a
		// second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_lay, fragment).commit();
		}
		

	}

	/**
	 * Only delegates to super. Unlike the list screen, this activity is not registered with
	 * Myapplication.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
