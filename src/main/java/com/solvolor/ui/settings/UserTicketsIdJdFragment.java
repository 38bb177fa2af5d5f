/*
 * Shows one ticket's fields in the user_tickets_id_jd layout. createContentView inflates the
 * layout, takes the UserTicket from the host activity's intent and fills each text view from one
 * getter. It also attaches the code image when one is present and registers a JdTicketLoader built
 * on this fragment. setupViews then starts the base fragment's asynchronous load. Nothing here
 * writes back to the ticket.
 */
package com.solvolor.ui.settings;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.model.UserTicket;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.BFullImageView;

/**
 * Read-only detail screen for one ticket. The ticket is read from the host activity's intent under
 * the key "com.solvolor.pojo.data.UserTickets", not from the fragment arguments.
 */
public class UserTicketsIdJdFragment extends BaseFragment implements OnClickListener{

	/**
	 * Found and given this fragment as click listener only when the ticket's getHotelType() is
	 * non-null; otherwise it stays null.
	 */
	public BFullImageView codeImageView;
	public Bitmap qrBitmap;

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// With no parent container no view is built and null is returned, so none of the lookups
		// below run.
		if (container == null) {
			return null;
		}
		View contentView = inflater.inflate(R.layout.user_tickets_id_jd,
				container, false);
		String money = getString(R.string.money_unit);
		TextView title_name = (TextView) contentView.findViewById(R.id.tickets_state);
		TextView title_action = (TextView) contentView.findViewById(R.id.tickets_order_num);
		TextView order_time = (TextView) contentView.findViewById(R.id.tickets_add_time);
		TextView booking_name = (TextView) contentView.findViewById(R.id.booking_name);
		TextView booking_id = (TextView) contentView.findViewById(R.id.booking_id);
		TextView ticket_price1 = (TextView) contentView.findViewById(R.id.booking_price_1);
		TextView ticket_num1 = (TextView) contentView.findViewById(R.id.booking_num_1);
		TextView date = (TextView) contentView.findViewById(R.id.booking_start_date);
		TextView name = (TextView) contentView.findViewById(R.id.booking_contact);
		TextView phone = (TextView) contentView.findViewById(R.id.booking_telephone);
		Intent intent = getActivity().getIntent();
		// The cast needs the extra to be a UserTicket, and the ticket is dereferenced at once by
		// getState() below.
		UserTicket userTicket = (UserTicket) intent.getSerializableExtra("com.solvolor.pojo.data.UserTickets");
		// States 1 to 5 each pick a string resource; any other value leaves the state view with
		// its layout text.
		switch(userTicket.getState()){
		case 1:title_name.setText(R.string.my_order_state_jd_1);break;
		case 2:title_name.setText(R.string.my_order_state_jd_2);break;
		case 3:title_name.setText(R.string.my_order_state_jd_3);break;
		case 4:title_name.setText(R.string.my_order_state_jd_4);break;
		case 5:title_name.setText(R.string.my_order_state_jd_5);break;
		}
		// Each view gets the getter on its own line, e.g. the order-number view shows getLinker()
		// and the start-date view getLinkerTel(); keep this pairing, not the view names, in mind
		// when moving fields.
		title_action.setText(userTicket.getLinker());
		order_time.setText(userTicket.getHotelTypeIds());
		booking_name.setText(userTicket.getName());
		booking_id.setText(userTicket.getProIds());
		// String concatenation: the money unit followed by the total, e.g. a total of 30 shows as
		// the unit then 30.
		ticket_price1.setText(money + userTicket.getTotalPrice()+"");
		ticket_num1.setText(userTicket.getAllNum()+"");
		date.setText(userTicket.getLinkerTel());
		name.setText(userTicket.getGoTime());
		phone.setText(userTicket.getAddTime());
		if(userTicket.getHotelType()!=null){
			codeImageView=(BFullImageView) contentView.findViewById(R.id.codeurl_img);
			codeImageView.setOnClickListener(this);
			codeImageView.setUrl(userTicket.getHotelType());
		}
		setLoader(new JdTicketLoader(this));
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
