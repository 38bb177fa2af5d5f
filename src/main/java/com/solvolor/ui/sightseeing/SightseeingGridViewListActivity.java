/*
 * Opens the sightseeing grid list screen: openActivity puts the title into the intent, and
 * onCreate sets it as the title, shows a "筛选" prompt and attaches a
 * SightseeingGridViewListFragment.
 */
package com.solvolor.ui.sightseeing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class SightseeingGridViewListActivity extends AbsFragmentActivity  {
	public static final String ACTION = "com.solvolor.ui.sightseeing.SightseeingGridViewListActivity";
	
	public static void openActivity(Context context, String title) {
		Intent starter = new Intent(context, SightseeingGridViewListActivity.class);
		starter.putExtra("extra_name_name",title);
		context.startActivity(starter);
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra("extra_name_name");
        
        
        setTitle(name);
        showPrompt("筛选");
        
        FragmentManager fm = getSupportFragmentManager();
		// The fragment is created and added only on first creation; after recreation the
		// FragmentManager restores the existing one.
		if (savedInstanceState == null) {
			Fragment f = new SightseeingGridViewListFragment();
			fm.beginTransaction().add(R.id.content_lay, f).commit();
		}
    }
}
