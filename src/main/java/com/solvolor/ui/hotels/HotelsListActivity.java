/*
 * Hosts HotelListFragment under a title passed in the "extra_name_name" extra and shows the prompt
 * view labelled 筛选, which the fragment uses as its filter button. It registers itself with
 * Myapplication's activity stack in onCreate and removes itself in onDestroy.
 */
package com.solvolor.ui.hotels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;
import com.solvolor.ui.application.Myapplication;

/**
 * 酒店列表
 */
public class HotelsListActivity extends AbsFragmentActivity{
	
	/**
	 * 启动Activity的Action
	 */
	public static final String ACTION = HotelsListActivity.class.getName();
	/**
	 * @param name 标题
	 */
	public static void openActivity(Context c, String name) {
		Intent intent = new Intent(c, HotelsListActivity.class);
		intent.putExtra("extra_name_name", name);
		c.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 手动控制Activity
	   Myapplication.getInstance().pushActivity(this);
		// 1、设置标题栏
		setTitle(getIntent().getStringExtra("extra_name_name"));
		// 设置右边TextView
		showPrompt("筛选");
		HotelListFragment fragment = new HotelListFragment();
		// The fragment is added only on first creation. After recreation the fragment manager
		// restores its own copy, and the instance built above is simply unused.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// 手动控制Activity
		Myapplication.getInstance().finishActivity(this);
	}

	
}
