/*
 * Hosts the line ticket detail screen. start() packs a title and a serializable UserTicket into
 * the launching intent. onCreate reads both back and sets the title. On first creation only, it
 * adds a UserTicketsIdLineFragment into content_lay, with the ticket also placed in its arguments.
 */
package com.solvolor.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.model.UserTicket;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

/**
 * @description 门票详情
 */
public class UserTicketsIdLineActivity extends AbsFragmentActivity {

	public static final String ACTION = "com.solvolor.ui.settings.UserTicketsIdLineActivity";
	

	public static void start(Context context,String title, UserTicket userTicket) {
		Intent intent = new Intent(context, UserTicketsIdLineActivity.class);
		intent.putExtra("extra_name_name", title);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.solvolor.pojo.data.UserTickets", userTicket);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("extra_name_name");
		
		UserTicket userTicket = (UserTicket) getIntent().getSerializableExtra("com.solvolor.pojo.data.UserTickets");
		setTitle(title);
		// On recreation the fragment manager restores the fragment added before, so adding another
		// would stack a second copy.
		if (savedInstanceState != null) {
			return;
		}
		UserTicketsIdLineFragment viewFrag = new UserTicketsIdLineFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.solvolor.pojo.data.UserTickets", userTicket);
		viewFrag.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.content_lay,  viewFrag).commit();
	}

}
