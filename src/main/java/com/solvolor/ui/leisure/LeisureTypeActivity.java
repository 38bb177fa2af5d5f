/*
 * Hosts LeisureTypeFragment for picking leisure types. start packs a title and the current type
 * names into the intent. onCreate sets that title, shows a confirm prompt and hands the names to
 * the fragment as arguments. The fragment is added only on a fresh start, because after recreation
 * the fragment manager restores the existing one.
 */
package com.solvolor.ui.leisure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

import java.util.ArrayList;

public class LeisureTypeActivity extends AbsFragmentActivity{
	public static void start(Context context,String actionbarTitle,ArrayList<String> typeList){
		Intent intent = new Intent(context , LeisureTypeActivity.class);
		intent.putExtra("extra_name_name", actionbarTitle);
		intent.putStringArrayListExtra("typeList", typeList);
		context.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("extra_name_name"));
		ArrayList<String> typeList=getIntent().getStringArrayListExtra("typeList");
		showPrompt("确定");
		Fragment fragment=new LeisureTypeFragment();
		Bundle arg=new Bundle();
		arg.putStringArrayList("typeList", typeList);
		fragment.setArguments(arg);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay,fragment).commit();
		}
		
	}
}
