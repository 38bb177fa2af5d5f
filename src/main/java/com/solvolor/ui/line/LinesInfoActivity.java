/*
 * Sets the title from its extras and adds a LinesInfoFragment with the route ID as its "ID"
 * argument.
 */
package com.solvolor.ui.line;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 线路详情
 */
public class LinesInfoActivity extends AbsFragmentActivity {

	public static void start(Context context, String name, String id) {
		Intent intent = new Intent(context, LinesInfoActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("ID", id);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getIntent().getStringExtra("extra_name_name"));

		LinesInfoFragment fragment = new LinesInfoFragment();
		// The ID is copied into the arguments under the same key as in the intent.
		Bundle args = new Bundle();
		args.putString("ID", getIntent().getStringExtra("ID"));
		fragment.setArguments(args);
		// A recreated activity reuses the fragment restored by the fragment manager instead of
		// adding a second one.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
