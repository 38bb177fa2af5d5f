/*
 * Shows a booking summary in the other_booking_second layout for the UserTicket taken from the
 * host activity's intent, and hides that layout's right button. createContentView binds every view
 * once and registers an OtherTicketLoader on this fragment. setupViews then starts the base
 * fragment's asynchronous load.
 */
package com.solvolor.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvolor.model.UserTicket;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

public class UserTicketsIdOtherFragment extends BaseFragment implements OnClickListener {

	/**
	 * Set in createContentView and kept public, so it stays reachable through this fragment after
	 * binding.
	 */
	public UserTicket userTicket;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View contentView = inflater.inflate(R.layout.other_booking_second, container, false);
		String money = getString(R.string.money_unit);
		String danwei = getString(R.string.booking_other_unit);
		TextView booking_name = (TextView) contentView
				.findViewById(R.id.booking_name);
		TextView booking_id = (TextView) contentView
				.findViewById(R.id.booking_proids);
		TextView endOfTime = (TextView) contentView
				.findViewById(R.id.textYhEndTime);
		TextView ni_num = (TextView) contentView
				.findViewById(R.id.booking_num_1);
		TextView ni_price = (TextView) contentView
				.findViewById(R.id.booking_price_1);

		TextView ni_all_price = (TextView) contentView
				.findViewById(R.id.booking_all_price);
		TextView ni_all_price2 = (TextView) contentView
				.findViewById(R.id.booking_all_price2);
		TextView name = (TextView) contentView
				.findViewById(R.id.booking_contact);
		TextView phone = (TextView) contentView
				.findViewById(R.id.booking_telephone);
		TextView memo = (TextView) contentView
				.findViewById(R.id.booking_memo);
		Button btn = (Button) contentView
				.findViewById(R.id.right_btn);
		// Hidden so the right button takes no space on this screen.
		btn.setVisibility(View.GONE);
		Intent intent = getActivity().getIntent();
		userTicket = (UserTicket) intent.getSerializableExtra("com.solvolor.pojo.data.UserTickets");
				
		booking_name.setText(userTicket.getName());
		booking_id.setText(userTicket.getProIds());
		endOfTime.setText(userTicket.getPayCode());
		// Count then the booking_other_unit string, e.g. 3 followed by the unit.
		ni_num.setText(userTicket.getAllNum() +"" + danwei);
		ni_price.setText(money+userTicket.getTotalPrice());
		// Both total views show getCPrice(), while getTotalPrice() above fills the unit price.
		ni_all_price.setText(money+userTicket.getCPrice());
		ni_all_price2.setText(money+userTicket.getCPrice());
		// Contact and telephone views get getGoTime() and getAddTime(); the memo view gets
		// getCodeUrl(), and the end-time view above gets getPayCode().
		name.setText(userTicket.getGoTime());
		phone.setText(userTicket.getAddTime());
		memo.setText(userTicket.getCodeUrl());
		setLoader(new OtherTicketLoader(this));
		return contentView;
	}


	@Override
	protected void setupViews() {
		loadDataAsync(0, true);
	}


	@Override
	public void onClick(View v) {

	}

}
