/*
 * Screen for the road conditions page. openActivity puts the title in "extra_name_name", and
 * onCreate applies it and places a TrafficRoadFragment in content_lay.
 */
package com.solvolor.ui.traffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class TrafficRoadActivity  extends AbsFragmentActivity{

	
	public static final String ACTION = "com.solvolor.ui.traffic.TrafficRoadActivity";
	public static void openActivity(Context context,String name_name) {
		Intent intent = new Intent(context, TrafficRoadActivity.class);
		intent.putExtra("extra_name_name", name_name);
		context.startActivity(intent);
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("extra_name_name");
		setTitle(name);
			
		TrafficRoadFragment fragment = new TrafficRoadFragment();
		// The fragment is added only without saved state, because the fragment manager restores
		// the previous one on recreation.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(R.id.content_lay, fragment).commit();
		}
	}

	
	
}
