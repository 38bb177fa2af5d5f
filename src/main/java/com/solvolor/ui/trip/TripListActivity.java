/*
 * Hosts the trip list fragment in a screen with a title. openActivity passes a name under
 * "extra_name_name", and onCreate reads it back from that same key to use as the window title.
 */
package com.solvolor.ui.trip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class TripListActivity extends AbsFragmentActivity {

	public final static String ACTION = "com.solvolor.ui.trip.TripListActivity";

	public static void openActivity(Context context, String name) {
		Intent intent = new Intent(context, TripListActivity.class);
		intent.putExtra("extra_name_name", name);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("extra_name_name"));
		TripListFragment fragment = new TripListFragment();
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the existing one, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}

}
