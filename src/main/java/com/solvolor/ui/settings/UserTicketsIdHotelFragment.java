/*
 * Fragment that shows one hotel ticket: createContentView reads the UserTicket from the hosting
 * activity's intent, maps its state to a status string, fills the text views from its getters,
 * joins its getProIdList entries into one date line and formats both prices through
 * discount_item_price_value. It then registers a HotelTicketLoader, and setupViews starts an async
 * load.
 */
package com.solvolor.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.model.UserTicket;
import com.solvolor.ui.R;

import java.util.ArrayList;

public class UserTicketsIdHotelFragment extends BaseFragment
  implements View.OnClickListener
{
  @Override
  public void onClick(View paramView)
  {
  }

  @Override
  protected View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Without a container no view is inflated and null is returned.
    if (paramViewGroup == null)
      return null;
    View localView = paramLayoutInflater.inflate(R.layout.user_tickets_id_hotel, paramViewGroup, false);
    UserTicket localUserTicket = (UserTicket)getActivity().getIntent().getSerializableExtra("com.solvolor.pojo.data.UserTickets");
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tickets_state);
    // States 1 to 5 select the my_order_state_jd strings; any other value leaves the layout text.
    switch (localUserTicket.getState())
    {
    case 1:
      localTextView1.setText(R.string.my_order_state_jd_1);
      break;
    case 2:
      localTextView1.setText(R.string.my_order_state_jd_2);
      break;
    case 3:
      localTextView1.setText(R.string.my_order_state_jd_3);
      break;
    case 4:
      localTextView1.setText(R.string.my_order_state_jd_4);
      break;
    case 5:
      localTextView1.setText(R.string.my_order_state_jd_5);
      break;
    default:
      break;
    }
    ((TextView)localView.findViewById(R.id.tickets_order_num)).setText(localUserTicket.getLinker());
    ((TextView)localView.findViewById(R.id.tickets_add_time)).setText(localUserTicket.getHotelTypeIds());
    ((TextView)localView.findViewById(R.id.booking_name)).setText(localUserTicket.getName());
    ((TextView)localView.findViewById(R.id.booking_id)).setText(localUserTicket.getProIds());
    ((TextView)localView.findViewById(R.id.user_ticket_hotel_type)).setText(localUserTicket.getRemark());
    TextView localTextView2 = (TextView)localView.findViewById(R.id.user_ticket_hotel_date);
    // Joins the booked dates with the ideographic comma
    StringBuilder localStringBuilder = new StringBuilder();
    // The list must hold at least one entry, since get(0) is read before the loop; entries d1, d2
    // and d3 yield d1、d2、d3.
    ArrayList<String> localArrayList = localUserTicket.getProIdList();
    int i = localArrayList.size();
    localStringBuilder.append(localArrayList.get(0));
    for (int j = 1; j < i; j++)
    {
      localStringBuilder.append("、");
      localStringBuilder.append(localArrayList.get(j));
    }
    localTextView2.setText(localStringBuilder.toString());
    ((TextView)localView.findViewById(R.id.booking_num_1)).setText(String.valueOf(localUserTicket.getAllNum()));
    ((TextView)localView.findViewById(R.id.booking_price_1)).setText(getString(R.string.discount_item_price_value, new Object[] { Double.valueOf(localUserTicket.getTotalPrice()) }));
    ((TextView)localView.findViewById(R.id.booking_price_2)).setText(getString(R.string.discount_item_price_value, new Object[] { Double.valueOf(localUserTicket.getCPrice()) }));
    ((TextView)localView.findViewById(R.id.booking_contact)).setText(localUserTicket.getGoTime());
    ((TextView)localView.findViewById(R.id.booking_telephone)).setText(localUserTicket.getAddTime());
    ((TextView)localView.findViewById(R.id.booking_memo)).setText(localUserTicket.getCodeUrl());
    // Registers the hotel loader before the view is returned; setupViews then calls
    // loadDataAsync(0, true).
    setLoader(new HotelTicketLoader(this));
    return localView;
  }

  @Override
  protected void setupViews()
  {
    loadDataAsync(0, true);
  }
}
