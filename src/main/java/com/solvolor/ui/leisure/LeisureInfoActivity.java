/*
 * Opens the detail screen for one leisure item. start puts the title under "extra_name_name" and
 * the id under "ID". onCreate sets the title, shows a "导航" prompt and hands the id to
 * LeisureInfoFragment through its arguments under the same "ID" key.
 */
package com.solvolor.ui.leisure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class LeisureInfoActivity extends AbsFragmentActivity {
	
	public static final String ACTION = "com.solvolor.ui.leisure.LeisureInfoActivity";
	
	public static void start(Context context, String name, String gid) {
		Intent i = new Intent(context, LeisureInfoActivity.class);
		i.putExtra("extra_name_name", name);
		i.putExtra("ID", gid);
		context.startActivity(i);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String name = i.getStringExtra("extra_name_name");
		String gid = i.getStringExtra("ID");
		setTitle(name);
		showPrompt("导航");
		 
		Fragment fragment = new LeisureInfoFragment();
		Bundle args = new Bundle();
		args.putString("ID", gid);
		fragment.setArguments(args);
		// The fragment is built on every create, but it is added only when there is no saved
		// state. After recreation the restored instance is kept and the new one goes unused.
		if (savedInstanceState == null) getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.content_lay, fragment)
				.commit();
	}
	
}
