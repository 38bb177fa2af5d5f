/*
 * Fills the line ticket detail layout from the UserTicket in the host activity's intent. It splits
 * the booking into adult and child rows, each with a count, unit price and row total, plus a total
 * count and a red total price. createContentView does all the binding, stores the ticket's
 * getLinker() value in orderNumber and registers a LineTicketLoader on this fragment. setupViews
 * then starts the base fragment's asynchronous load.
 */
package com.solvolor.ui.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvolor.model.UserTicket;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

/**
 * 
 * @description 门票详情
 */
public class UserTicketsIdLineFragment extends BaseFragment implements
		OnClickListener {

	private String orderNumber;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View contentView = inflater.inflate(R.layout.user_tickets_id_line,
				container, false);
		String money = getString(R.string.money_unit);
		TextView title_name = (TextView) contentView
				.findViewById(R.id.tickets_state);
		TextView title_action = (TextView) contentView
				.findViewById(R.id.tickets_order_num);
		TextView order_time = (TextView) contentView
				.findViewById(R.id.tickets_add_time);
		TextView booking_name = (TextView) contentView
				.findViewById(R.id.booking_name);
		TextView booking_id = (TextView) contentView
				.findViewById(R.id.booking_id);
		TextView man_num = (TextView) contentView
				.findViewById(R.id.booking_man_num);
		TextView man_price = (TextView) contentView
				.findViewById(R.id.booking_price_1);
		TextView man_all_price = (TextView) contentView
				.findViewById(R.id.booking_all_price_1);
		TextView child_num = (TextView) contentView
				.findViewById(R.id.booking_child_num);
		TextView child_price = (TextView) contentView
				.findViewById(R.id.booking_price_2);
		TextView child_all_price = (TextView) contentView
				.findViewById(R.id.booking_all_price_2);
		TextView date = (TextView) contentView
				.findViewById(R.id.booking_start_date);
		TextView name = (TextView) contentView
				.findViewById(R.id.booking_contact);
		TextView phone = (TextView) contentView
				.findViewById(R.id.booking_telephone);
		LinearLayout people_layout = (LinearLayout) contentView
				.findViewById(R.id.booking_people_layout);
		// Clicks on the people row go to this fragment's onClick.
		people_layout.setOnClickListener(this);
		TextView ticket_num_btn = (TextView) contentView
				.findViewById(R.id.booking_num_btn);
		TextView ticket_all_price = (TextView) contentView
				.findViewById(R.id.booking_all_price);
		Intent intent = getActivity().getIntent();
		UserTicket userTicket = (UserTicket) intent
				.getSerializableExtra("com.solvolor.pojo.data.UserTickets");
		// Same value as shown in the order-number view, kept in a field after this method returns.
		orderNumber = userTicket.getLinker();
		// States 1 to 5 choose the line-ticket strings; other values leave the layout's text.
		switch (userTicket.getState()) {
		case 1:
			title_name.setText(R.string.my_order_state_1);
			break;
		case 2:
			title_name.setText(R.string.my_order_state_2);
			break;
		case 3:
			title_name.setText(R.string.my_order_state_3);
			break;
		case 4:
			title_name.setText(R.string.my_order_state_4);
			break;
		case 5:
			title_name.setText(R.string.my_order_state_5);
			break;
		}
		title_action.setText(userTicket.getLinker());
		order_time.setText(userTicket.getHotelTypeIds());
		booking_name.setText(userTicket.getName());
		booking_id.setText(userTicket.getProIds());
		man_num.setText(userTicket.getMan()
				+ getString(R.string.booking_people_unit));
		// Adult rows use getTotalPrice() as the unit price and child rows use getAllPrice(); each
		// row total is that price times the matching count.
		man_price.setText(money + userTicket.getTotalPrice() + "");
		// E.g. a price of 50 and 2 adults show the money unit then 100, or 100.0 if the getters
		// return double, since the product is concatenated as Java text.
		man_all_price.setText(money
				+ (userTicket.getTotalPrice() * userTicket.getMan())
				+ "");
		child_num.setText(userTicket.getChild()
				+ getString(R.string.booking_people_unit));
		child_price.setText(money + userTicket.getAllPrice() + "");
		child_all_price.setText(money
				+ (userTicket.getAllPrice() * userTicket.getChild())
				+ "");
		date.setText(userTicket.getLinkerTel());
		name.setText(userTicket.getGoTime());
		phone.setText(userTicket.getAddTime());

		// Reads as the booking_gong string, the total count from getAllNum() and the people unit,
		// with no spaces added.
		ticket_num_btn.setText(getString(R.string.booking_gong)
				+ userTicket.getAllNum()
				+ getString(R.string.booking_people_unit));

		StringBuilder stringBuilder = new StringBuilder();
		// The builder is still empty here, so start is 0: the black span below covers nothing and
		// the red span covers the whole text from 0 to end.
		int start = stringBuilder.length();
		int end = 0;
		// Text is the money unit followed by getCPrice(), e.g. the unit then 120.
		stringBuilder = stringBuilder.append(money + userTicket.getCPrice()
				+ "");
		end = stringBuilder.length();
		SpannableString s = new SpannableString(stringBuilder.toString());
		s.setSpan(new ForegroundColorSpan(Color.BLACK), 0, start,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(Color.RED), start, end,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ticket_all_price.setText(s);
		setLoader(new LineTicketLoader(this));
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
