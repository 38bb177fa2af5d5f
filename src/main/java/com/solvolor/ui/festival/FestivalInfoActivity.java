/*
 * Hosts the festival detail screen. openFestivalInfo packs a title and festival id into the launch
 * intent, and onCreate reads them back, sets the title and adds a detail fragment whose arguments
 * carry the id.
 */
package com.solvolor.ui.festival;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class FestivalInfoActivity extends AbsFragmentActivity {

	public static final String ACTION = "com.solvolor.ui.festival.FestivalInfoActivity";

	public static void openFestivalInfo(Context context, String title, String id) {
		Intent intent = new Intent(context, FestivalInfoActivity.class);
		intent.putExtra("extra_name_name", title);
		intent.putExtra("ID", id);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("extra_name_name");
		String id = getIntent().getStringExtra("ID");
		
		setTitle(title);
		showPrompt("导航");
		Fragment fragment = new FestivalInfoFragment();
		Bundle b = new Bundle();
		b.putString("ID", id);
		fragment.setArguments(b);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores the existing one, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
