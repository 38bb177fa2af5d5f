/*
 * Hosts the Yhj ticket detail screen. start() puts the title and a serializable UserTicket into
 * the launching intent. onCreate reads them back, sets the title and, when there is no saved
 * state, adds a UserTicketsIdYhjFragment into content_lay.
 */
package com.solvolor.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvolor.model.UserTicket;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;

public class UserTicketsIdYhjActivity extends AbsFragmentActivity {
	


	public static final String ACTION = "com.solvolor.ui.settings.UserTicketsIdYhjActivity";
	

	public static void start(Context context,String title, UserTicket userTicket) {
		Intent intent = new Intent(context, UserTicketsIdYhjActivity.class);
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
		// Built on every onCreate, but after recreation only the fragment restored by the fragment
		// manager stays on screen.
		UserTicketsIdYhjFragment viewFrag = new UserTicketsIdYhjFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.solvolor.pojo.data.UserTickets", userTicket);
		viewFrag.setArguments(bundle);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_lay,  viewFrag).commit();
		}
	}
	
}
