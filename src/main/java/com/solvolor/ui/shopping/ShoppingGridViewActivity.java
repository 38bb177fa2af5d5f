/*
 * Screen that hosts the shopping grid. openActivity puts a type name into the "extra_name_name"
 * extra; onCreate reads it back as the title, sets the header prompt text and attaches a
 * ShoppingGridViewFragment to content_lay.
 */
package com.solvolor.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class ShoppingGridViewActivity extends AbsFragmentActivity {
	public static final String ACTION = "com.solvolor.ui.shopping.ShoppingGridViewActivity";

	public static void openActivity(Context context, String typeName) {
		Intent intent = new Intent(context, ShoppingGridViewActivity.class);
		intent.putExtra("extra_name_name", typeName);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String name = getIntent().getStringExtra("extra_name_name");

		setTitle(name);

		showPrompt("\u7b5b\u9009");
		ShoppingGridViewFragment fragment = new ShoppingGridViewFragment();
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the earlier instance, and adding again would put a second grid in the
		// container.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_lay, fragment).commit();
		}

	}
}
