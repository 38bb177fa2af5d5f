/*
 * Detail screen for one shop. openActivity puts the name and the shop id into the intent. onCreate
 * sets the title from the name, sets the header prompt, and adds a ShoppingInfoFragment to
 * content_lay with the id copied into its arguments bundle.
 */
package com.solvolor.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class ShoppingInfoActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.shopping.ShoppingInfoActivity";
	
	public static void openActivity(Context context, String name,String id) {
		Intent intent = new Intent(context, ShoppingInfoActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("ID", id);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("extra_name_name");
		String id = getIntent().getStringExtra("ID");
		setTitle(name);
		showPrompt("\u5bfc\u822a");
		Fragment fragment = new ShoppingInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ID", id);
		fragment.setArguments(bundle);
		// Added only on a fresh start; after recreation the fragment manager restores the previous
		// instance instead.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
			.add(R.id.content_lay, fragment).commit();
		}
	}
}
