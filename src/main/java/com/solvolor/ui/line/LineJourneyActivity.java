/*
 * Starts with a title and a route ID in its extras and sets the title. It then hosts a
 * LineJourneyFragment, which reads the ID from this activity's intent.
 */
package com.solvolor.ui.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 线路行程
 */
public class LineJourneyActivity extends AbsFragmentActivity {

	public static void start(Context context, String name, String id) {
		Intent intent = new Intent(context, LineJourneyActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("ID", id);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("extra_name_name"));
		LineJourneyFragment fragment = new LineJourneyFragment();
		// Added only on first creation. After a restore, the fragment manager brings back the
		// earlier fragment, and the new one is left unused.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
