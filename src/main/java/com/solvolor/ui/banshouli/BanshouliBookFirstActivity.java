/*
 * Hosts the first booking step. openBookFirst puts a display name and a serializable Booking into
 * the intent, and onCreate reads both back, uses the name as title, shows a submit prompt in the
 * top bar and hands the booking to a new BanshouliBookFirstFragment through its arguments bundle.
 */
package com.solvolor.ui.banshouli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 预订第一步界面
 */
public class BanshouliBookFirstActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.banshouli.BanshouliBookFirstActivity"; 
	
	/**
	 * 打开预订界面
	 * 
	 * @param context
	 * @param name
	 */
	public static void openBookFirst(Context context, String name,Booking booking) {
		Intent intent = new Intent(context, BanshouliBookFirstActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("booking", booking);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String name = getIntent().getStringExtra("extra_name_name");
		// getSerializableExtra gives null when no "booking" extra was sent, and that null is
		// passed on to the fragment unchanged.
		Booking booking=(Booking)getIntent().getSerializableExtra("booking");

		setTitle(name);
		showPrompt(getString(R.string.feedback_submit));//右侧的提交按钮

		BanshouliBookFirstFragment fragment = new BanshouliBookFirstFragment();
		Bundle args = new Bundle();
		args.putSerializable("booking", booking);
		fragment.setArguments(args);

		// Only the first creation adds the fragment; after recreation the fragment manager brings
		// back the earlier one with its saved arguments.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
