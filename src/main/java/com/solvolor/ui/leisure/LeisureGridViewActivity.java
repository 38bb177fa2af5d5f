/*
 * Hosts the leisure grid screen. openActivity passes a title under "extra_name_name". onCreate
 * sets that title, shows a "筛选" prompt and adds LeisuerGridViewFragment to content_lay.
 */
package com.solvolor.ui.leisure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class LeisureGridViewActivity extends AbsFragmentActivity {
	
	public static final String ACTION = "com.solvolor.ui.leisure.LeisureGridViewActivity";
	
	public static void openActivity(Context context, String name) {
		Intent i = new Intent(context, LeisureGridViewActivity.class);
		i.putExtra("extra_name_name", name);
		context.startActivity(i);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String name = i.getStringExtra("extra_name_name");
		setTitle(name);
		showPrompt("筛选");
		// On recreation the fragment manager restores the earlier fragment, so a new one is added
		// only on first creation.
		if (savedInstanceState == null) {
			LeisuerGridViewFragment fragment = new LeisuerGridViewFragment();
			getSupportFragmentManager().beginTransaction()
						.add(R.id.content_lay, fragment).commit();
		}
	}

}
