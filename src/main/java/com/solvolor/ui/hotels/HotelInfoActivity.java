/*
 * Opens the hotel detail screen. start puts a display name under "extra_name_name" and a hotel ID
 * under "ID" in the intent. onCreate uses the name as the title, shows the "导航" prompt and adds a
 * HotelInfoFragment with the ID in its arguments.
 */
package com.solvolor.ui.hotels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 酒店介绍界面
 */
public class HotelInfoActivity extends AbsFragmentActivity {
	public final static String ACTION = "com.solvolor.ui.hotels.HotelInfoActivity";
	public static void start(Context context,String content,String id) {
		Intent intent = new Intent(context,HotelInfoActivity.class);
		intent.putExtra("extra_name_name", content);
		intent.putExtra("ID", id);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = this.getIntent().getStringExtra("extra_name_name");
		String id = getIntent().getStringExtra("ID");
		this.setTitle(name);
		showPrompt("导航");
		HotelInfoFragment fragment = new HotelInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ID", id);
		fragment.setArguments(bundle);
		// After recreation the fragment manager restores the earlier fragment, so it is added only
		// on first creation to avoid stacking a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
