/*
 * Opens the hotel introduction screen. start stores the title, introduction, other-services text
 * and transit text under "extra_name_name", "introdution", "otherServer" and "otherFun", so
 * transit travels under "otherFun". onCreate sets the title and adds a HotelIntroductionFragment
 * with the three texts in its arguments, although the fragment reads them from this activity's
 * intent.
 */
package com.solvolor.ui.hotels;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class HotelIntroductionActivity extends AbsFragmentActivity {
	public final static String ACTION = "com.solvolor.ui.hotels.HotelIntroductionActivity";
	
	public static void start(Context context, String title, String introduction,
			String otherServer, String transtit) {
		Intent intent = new Intent(context, HotelIntroductionActivity.class);
		intent.putExtra("extra_name_name", title);
		intent.putExtra("introdution", introduction);
		intent.putExtra("otherServer", otherServer);
		intent.putExtra("otherFun", transtit);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = this.getIntent().getStringExtra("extra_name_name");
		String introduction = this.getIntent().getStringExtra("introdution");
		String otherServer = this.getIntent().getStringExtra("otherServer");
		String transtit = this.getIntent().getStringExtra("otherFun");
		this.setTitle(name);

		HotelIntroductionFragment fragment = new HotelIntroductionFragment();
		Bundle bundle = new Bundle();
		bundle.putString("otherServer", otherServer);
		bundle.putString("introdution", introduction);
		bundle.putString("otherFun", transtit);
		fragment.setArguments(bundle);
		// Skipped after recreation so that the restored fragment is not added a second time.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_lay, fragment).commit();
		}
	}
	

}
