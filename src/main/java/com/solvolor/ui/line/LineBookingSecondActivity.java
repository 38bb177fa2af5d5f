/*
 * Hosts the second booking screen. start() packs a title and a Booking into the launching Intent.
 * onCreate reads both back, sets the title, shows a submit prompt, and adds a
 * LineBookingSecondFragment that carries the Booking as its argument.
 */
package com.solvolor.ui.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.model.Booking;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class LineBookingSecondActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.line.LineBookingSecondActivity";

	public static void start(Context context, String title, Booking book) {
		Intent intent = new Intent(context, LineBookingSecondActivity.class);
		intent.putExtra("extra_name_name", title);
		intent.putExtra("booking", book);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Booking booking = (Booking) getIntent().getSerializableExtra("booking");
		setTitle(getIntent().getStringExtra("extra_name_name"));
		showPrompt(getString(R.string.feedback_submit));
		
		Fragment fragment = new LineBookingSecondFragment();
		Bundle args = new Bundle();
		args.putSerializable("booking", booking);
		fragment.setArguments(args);
		// The fragment is added only on a fresh create. After recreation the fragment manager
		// brings back the earlier one, and adding it again would create a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
