/*
 * Opens a screen whose title comes from the launching intent and whose body is a NoticeFragment
 * placed in the content_lay container. openActivity packs the title under the same extra key that
 * onCreate reads back.
 */
package com.solvolor.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class NoticeActivity extends AbsFragmentActivity {

	public static final String ACTION = "com.solvolor.ui.notice.NoticeActivity";
	
	/**
	 * The key used here must match the one read in onCreate, or the screen opens with no title.
	 */
	public static void openActivity(Context context, String title) {
		Intent intent = new Intent(context, NoticeActivity.class);
		intent.putExtra("extra_name_name", title);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String title = getIntent().getStringExtra("extra_name_name");
		setTitle(title);
		
		// Adds the fragment on first create; after recreation the restored fragment is kept.
		if (savedInstanceState == null) {
			NoticeFragment fragment = new NoticeFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
	
	
}
