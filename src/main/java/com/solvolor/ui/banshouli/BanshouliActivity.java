/*
 * Hosts the list screen. openActivity starts it with a display name in the "extra_name_name"
 * extra, and onCreate reads that name back as the title, shows a filter prompt and places a
 * BanshouliFragment in the content area.
 */
package com.solvolor.ui.banshouli;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class BanshouliActivity extends AbsFragmentActivity {
	
    public static final String ACTION = "com.solvolor.ui.banshouli.BanshouliActivity"; 
    
    /**
     * 打开本列表界面
     * 
     * @param context
     * @param name
     */
    public static void openActivity(Context context, String name) {
    	Intent intent = new Intent(context, BanshouliActivity.class);
		intent.putExtra("extra_name_name", name);
    	context.startActivity(intent);
    }
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String name = getIntent().getStringExtra("extra_name_name");

		setTitle(name);
		showPrompt("筛选");
		
		BanshouliFragment fragment = new BanshouliFragment();

		// When the activity is recreated, the fragment manager restores the earlier fragment
		// itself, so adding again would stack a second copy; the fragment built above is then
		// simply dropped.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
}
