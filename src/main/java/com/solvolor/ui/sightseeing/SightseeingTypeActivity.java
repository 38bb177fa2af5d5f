/*
 * Hosts SightseeingTypeFragment under a title from the intent. start also packs the selected type
 * names as "typeList", which the fragment reads back from this activity's intent, and showPrompt
 * sets the prompt text whose click the fragment handles.
 */
package com.solvolor.ui.sightseeing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

import java.util.ArrayList;

public class SightseeingTypeActivity extends AbsFragmentActivity {
	public static void start(Context context,String title,ArrayList<String> typeList) {
		Intent intent = new Intent(context, SightseeingTypeActivity.class);
		intent.putExtra("extra_name_name", title);
		intent.putStringArrayListExtra("typeList", typeList);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("extra_name_name");
		setTitle(name);
		showPrompt("确定");
		Fragment fragment = new SightseeingTypeFragment();
		FragmentManager manager = getSupportFragmentManager();
		// On recreation the fragment manager restores the existing fragment, so adding one again
		// would duplicate it.
		if (savedInstanceState == null) {
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(R.id.content_lay, fragment);
			transaction.commit();
		}
	}
}
