/*
 * Opens the ticket list. openActivity passes only a title in the intent. onCreate sets that title
 * and, when there is no saved state, adds a UserTicketsListFragment with no arguments into
 * content_lay; after recreation the fragment manager restores the earlier one.
 */
package com.solvolor.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class UserTicketsListActivity extends AbsFragmentActivity {

	public static final String ACTION = "com.solvolor.ui.settings.UserTicketsListActivity";

	public static void openActivity(Context context, String title) {
		Intent intent = new Intent(context, UserTicketsListActivity.class);
		intent.putExtra("extra_name_name", title);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("extra_name_name");
		setTitle(title);
		UserTicketsListFragment viewFrag = new UserTicketsListFragment();
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_lay,  viewFrag).commit();
		}
	}
}
