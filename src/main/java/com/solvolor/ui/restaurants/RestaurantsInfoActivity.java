/*
 * Opens a restaurant detail screen. openActivity passes a title and an ID string. onCreate sets
 * the title, shows a prompt, and hands the ID to a RestaurantsInfoFragment through its arguments.
 */
package com.solvolor.ui.restaurants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class RestaurantsInfoActivity extends  AbsFragmentActivity{
	
	public static final String ACTION = "com.solvolor.ui.restaurants.RestaurantsInfoActivity";
	
	public static void openActivity(Context context, String title, String ID) {
		Intent intent = new Intent(context, RestaurantsInfoActivity.class);
		intent.putExtra("extra_name_name", title);
		intent.putExtra("ID", ID);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle arg){
		super.onCreate(arg);
		String  title = getIntent().getStringExtra("extra_name_name");
		String ID = getIntent().getStringExtra("ID");
		setTitle(title);
		// showPrompt comes from AbsFragmentActivity; this fixed text is set on every create,
		// recreation included.
		showPrompt("导航");
		
		RestaurantsInfoFragment fragment = new RestaurantsInfoFragment();
		Bundle bundle =new Bundle();
		bundle.putString("ID", ID);
		fragment.setArguments(bundle);
		// The fragment is added only on first create; after recreation the restored fragment keeps
		// its saved arguments, and the one built above is unused.
		if (arg == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}

}
