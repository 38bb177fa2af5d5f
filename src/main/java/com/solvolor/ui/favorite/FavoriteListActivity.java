/*
 * Hosts the favorites list screen: openActivity starts it with a name extra that onCreate reads
 * back as the window title, and onCreate adds a FavoriteListFracment into R.id.content_lay.
 */
package com.solvolor.ui.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class FavoriteListActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.favorite.FavoriteListActivity";

	public static void openActivity(Context context, String name) {
		Intent intent = new Intent(context, FavoriteListActivity.class);
		intent.putExtra("extra_name_name", name);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("extra_name_name"));
		// Only on first creation; after recreation the fragment manager restores the existing
		// fragment, so adding here again would stack a second copy.
		if (savedInstanceState == null) {
			FavoriteListFracment fragment = new FavoriteListFracment();
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_lay, fragment).commit();
		}
	}

}
