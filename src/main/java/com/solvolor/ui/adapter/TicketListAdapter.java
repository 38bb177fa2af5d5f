/*
 * Lists a user's tickets as rows of name, state, type, date and price, reusing rows through a
 * tagged holder. Numeric state and type codes map to string resources. The date is the first
 * space-separated token of one ticket field. An index with no ticket gets a separate empty-state
 * layout.
 */
package com.solvolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvolor.model.UserTicket;
import com.solvolor.ui.R;

import java.util.ArrayList;

/**   
 * @Description: 我的出行单 
 *
 */

public class TicketListAdapter extends BaseAdapter {
   private Context context;
   public ArrayList<UserTicket> tickets;
   private LayoutInflater mInflater = null;
   

	@Override
	public Object getItem(int i) {
		return getTicket(i);
	}

	public TicketListAdapter(Context context, ArrayList<UserTicket> tickets,
			LayoutInflater mInflater) {
		this.tickets = tickets;
		this.mInflater = mInflater;
		this.context = context;
	}

	public int getCount() {
		return tickets.size();
	}

	/**
	 * Returns null for any index at or beyond the count.
	 */
	public UserTicket getTicket(int i) {
		return (i < getCount()) ? tickets.get(i) : null;

	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		UserTicket ticket = getTicket(i);

		// A missing ticket inflates the empty-state layout on each call, and that view gets no
		// holder tag.
		if (ticket == null) {
			view = mInflater.inflate(R.layout.user_tickets_empty_view, null);
		} else {
			TicketViewHolder holder;
			// A new row caches its five TextViews in a holder tag; a reused row reads the holder
			// back instead of searching the view tree again.
			if (view == null) {
				holder = new TicketViewHolder();
				view = mInflater.inflate(R.layout.user_tickets_list_rows, null);
				holder.nameView = (TextView) view
						.findViewById(R.id.tickets_name);
				holder.stateView = (TextView) view
						.findViewById(R.id.tickets_state);
				holder.typeView = (TextView) view
						.findViewById(R.id.tickets_type);
				holder.dateView = (TextView) view
						.findViewById(R.id.tickets_date);
				holder.priceView = (TextView) view
						.findViewById(R.id.tickets_price);

				view.setTag(holder);
			} else {
				holder = (TicketViewHolder) view.getTag();
			}
			holder.nameView.setText(ticket.getName());
			
			// States outside 1–5 leave the state text empty, so a reused row does not keep the text it
			// had before.
			holder.stateView.setText("");
			switch (ticket.getState()) {
			case 1:
				
				holder.stateView.setText(R.string.my_order_state_jd_1);
				break;
			case 2:
				holder.stateView.setText(R.string.my_order_state_jd_2);
				break;
			case 3:
				holder.stateView.setText(R.string.my_order_state_jd_3);
				break;
			case 4:
				holder.stateView.setText(R.string.my_order_state_jd_4);
				break;
			case 5:
				holder.stateView.setText(R.string.my_order_state_jd_5);
				break;

			default:
				
				break;
			}
			
			// Type codes 1 to 4, 97, 98 and 99 each have their own string. Any other code,
			// including 0 and negatives, uses the generic fallback, so the type text is always
			// overwritten on a reused row.
			switch (ticket.getType()) {
			case 1:
				holder.typeView.setText(R.string.my_order_type_1);
				break;
				case 2:
				holder.typeView.setText(R.string.my_order_type_2);
				break;
				
				case 3:
				holder.typeView.setText(R.string.my_order_type_3);
				break;
				case 4:
				holder.typeView.setText(R.string.my_order_type_4);
				break;
				case 97:
				holder.typeView.setText(R.string.my_order_type_5);
				break;
				case 98:
				holder.typeView.setText(R.string.my_order_type_6);
				break;
				case 99:
				holder.typeView.setText(R.string.other);
				break;
	
				default:
				holder.typeView.setText(R.string.my_order_type_other);
				break;
			}
			// Only the text before the first space is shown: a value of "X Y" displays "X", and a
			// value with no space is shown whole.
			holder.dateView.setText(ticket.getHotelTypeIds().split(" ")[0]);
			// The price is the money unit string followed by cPrice converted with String.valueOf.
			holder.priceView.setText(context.getString(R.string.money_unit)
					+ String.valueOf(ticket.getCPrice()));
		}
		return view;
	}

	public final class TicketViewHolder {
		public TextView nameView;
		public TextView stateView;
		public TextView typeView;
		public TextView dateView;
		public TextView priceView;

	}
}
