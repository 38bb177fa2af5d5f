/*
 * Hosts the second booking step. openBookingSecond puts a display name and a serializable Booking
 * into the intent, and onCreate reads both back, sets the title, shows a submit prompt in the top
 * bar and passes the booking to a new BanshouliBookingSecondFragment through its arguments.
 */
package com.solvolor.ui.banshouli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 预订第二步界面
 */
public class BanshouliBookingSecondActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.banshouli.BanshouliBookingSecondActivity"; 
	
	/**
	 * 打开预订界面
	 * 
	 * @param context
	 * @param name
	 */
	public static void openBookingSecond(Context context, String name,Booking booking) {
		Intent intent = new Intent(context, BanshouliBookingSecondActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("booking", booking);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String name = getIntent().getStringExtra("extra_name_name");
		// If the intent has no "booking" extra this is null, and the null is passed to the
		// fragment as is.
		Booking booking=(Booking)getIntent().getSerializableExtra("booking");

		setTitle(name);
		showPrompt(getString(R.string.feedback_submit));//右侧的提交按钮

		BanshouliBookingSecondFragment fragment = new BanshouliBookingSecondFragment();

		Bundle args = new Bundle();
		args.putSerializable("booking", booking);
		fragment.setArguments(args);

		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the previous one and its arguments.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
