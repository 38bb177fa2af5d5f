/*
 * Hosts the second booking step. start() packs a title and a Booking into the intent, and onCreate
 * sets that title, shows the submit prompt and attaches a SightseeingBookingSecondFragment that
 * gets the Booking as an argument.
 */
package com.solvolor.ui.sightseeing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class SightseeingBookingSecondActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.sightseeing.SightseeingBookingSecondActivity";

	/**
	 * Callers must pass a Serializable Booking; the extra keys used here are the ones onCreate
	 * reads back.
	 */
	public static void start(Context context, String title, Booking booking) {
		Intent starter = new Intent(context, SightseeingBookingSecondActivity.class);
		starter.putExtra("extra_name_name", title);
		starter.putExtra("booking", booking);
		context.startActivity(starter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("extra_name_name");
		Booking booking = (Booking)getIntent().getSerializableExtra("booking");
		
		setTitle(name);
		showPrompt(getString(R.string.feedback_submit));
		

		FragmentManager fm = getSupportFragmentManager();
		Fragment f = new SightseeingBookingSecondFragment();
		Bundle args = new Bundle();
		args.putSerializable("booking", booking);
		f.setArguments(args);
		// Only the first creation adds the fragment; after recreation the FragmentManager restores
		// the existing one, so adding again would stack a duplicate.
		if (savedInstanceState == null) fm.beginTransaction().add(R.id.content_lay, f).commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
