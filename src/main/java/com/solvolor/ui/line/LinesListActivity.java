/*
 * Sets the title from the "extra_name_name" extra and hosts a LinesListFragment in the content
 * area.
 */
package com.solvolor.ui.line;

import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * 线路列表
 */
public class LinesListActivity extends AbsFragmentActivity {

	public static final String ACTION = "com.solvolor.ui.line.LinesListActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String name = getIntent().getStringExtra("extra_name_name");
		setTitle(name);

		// Added only on first creation. After a restore, the fragment manager keeps the earlier
		// list fragment.
		if (savedInstanceState == null) {
			LinesListFragment fragment = new LinesListFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
