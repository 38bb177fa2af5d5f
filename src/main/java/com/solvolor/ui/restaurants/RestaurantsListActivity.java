/*
 * Opens the restaurant list screen titled with the given name, shows a "筛选" (filter) prompt and
 * hosts a RestaurantsListFragment. The activity passes itself to the application object's
 * pushActivity on creation and to finishActivity on destroy, so the two calls stay paired.
 */
package com.solvolor.ui.restaurants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;
import com.solvolor.ui.application.Myapplication;

public class RestaurantsListActivity extends AbsFragmentActivity {

	public static final String ACTION = "com.solvolor.ui.restaurants.RestaurantsListActivity";
	public static void openActivity(Context context, String name){
		Intent intent = new Intent(context, RestaurantsListActivity.class);
		intent.putExtra("extra_name_name", name);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Myapplication.getInstance().pushActivity(RestaurantsListActivity.this);
		
		String name = getIntent().getStringExtra("extra_name_name");
		setTitle(name);

		showPrompt("筛选");
		
		// Adding only when no state was saved keeps a restored fragment from being duplicated.
		if (savedInstanceState == null) {
			RestaurantsListFragment fragment = new RestaurantsListFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Myapplication.getInstance().finishActivity(RestaurantsListActivity.this);
	}

}
