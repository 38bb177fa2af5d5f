/*
 * Opens a screen showing a restaurant's name and introduction text. openActivity puts both strings
 * into the intent; onCreate reads them back, uses the name as the title and hands both to a
 * RestaurantsIntroductionFragmen as arguments.
 */
package com.solvolor.ui.restaurants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class RestaurantsIntroductionActivity extends AbsFragmentActivity {

	public static final String ACTION = "com.solvolor.ui.restaurants.RestaurantsIntroductionActivity";
	public static void openActivity(Context context,String name,String info){
		Intent intent = new Intent(context, RestaurantsIntroductionActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("content_info", info);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String name = getIntent().getStringExtra("extra_name_name");
		String info =  getIntent().getStringExtra("content_info");
		setTitle(name);

		Fragment fragment = new RestaurantsIntroductionFragmen();
		Bundle bundle = new Bundle();
		bundle.putString("extra_name_name", name);
		bundle.putString("content_info", info);
		fragment.setArguments(bundle);
		// On recreation the fragment manager restores the earlier fragment, so adding one only on
		// a fresh start avoids two stacked copies.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
		
	}

}
