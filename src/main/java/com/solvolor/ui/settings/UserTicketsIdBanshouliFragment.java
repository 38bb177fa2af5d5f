/*
 * Fragment that shows one ticket's details: createContentView inflates the layout, reads the
 * UserTicket from the hosting activity's intent, writes its state, getter values and prices into
 * the text views and registers a BanshouliTicketLoader. setupViews then starts an async load. As a
 * click listener it does nothing.
 */
package com.solvolor.ui.settings;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.model.UserTicket;
import com.solvolor.ui.R;

public class UserTicketsIdBanshouliFragment extends BaseFragment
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
    View localView = paramLayoutInflater.inflate(R.layout.user_tickets_id_banshouli, paramViewGroup, false);
    String str1 = getString(R.string.money_unit);
    TextView localTextView1 = (TextView)localView.findViewById(R.id.tickets_state);
    TextView localTextView2 = (TextView)localView.findViewById(R.id.tickets_order_num);
    TextView localTextView3 = (TextView)localView.findViewById(R.id.tickets_add_time);
    TextView localTextView4 = (TextView)localView.findViewById(R.id.booking_name);
    TextView localTextView5 = (TextView)localView.findViewById(R.id.booking_id);
    TextView localTextView6 = (TextView)localView.findViewById(R.id.booking_price_1);
    TextView localTextView7 = (TextView)localView.findViewById(R.id.booking_contact);
    TextView localTextView8 = (TextView)localView.findViewById(R.id.booking_telephone);
    TextView localTextView9 = (TextView)localView.findViewById(R.id.booking_all_price);
    TextView localTextView10 = (TextView)localView.findViewById(R.id.booking_num_btn);
    // The ticket is read from the activity's intent extra, not from the fragment's arguments;
    // without that extra the getState call below throws.
    UserTicket localUserTicket = (UserTicket)getActivity().getIntent().getSerializableExtra("com.solvolor.pojo.data.UserTickets");
    // States 1 to 5 pick a matching status string; any other value leaves tickets_state with its
    // layout text.
    switch (localUserTicket.getState())
    {
    case 1:
      localTextView1.setText(R.string.my_order_state_1);
      break;
    case 2:
      localTextView1.setText(R.string.my_order_state_2);
      break;
    case 3:
      localTextView1.setText(R.string.my_order_state_3);
      break;
    case 4:
      localTextView1.setText(R.string.my_order_state_4);
      break;
    case 5:
      localTextView1.setText(R.string.my_order_state_5);
      break;
    default:
      break;
    }
    // The view-to-getter pairing below is fixed by this code; change a pair here to show a
    // different field.
    localTextView2.setText(localUserTicket.getLinker());
    localTextView3.setText(localUserTicket.getHotelTypeIds());
    localTextView4.setText(localUserTicket.getName());
    localTextView5.setText(localUserTicket.getProIds());
    // The money unit is prefixed with no number formatting, so the price appears as String.valueOf
    // renders it.
    localTextView6.setText(str1 + String.valueOf(localUserTicket.getTotalPrice()));
    localTextView7.setText(localUserTicket.getGoTime());
    localTextView8.setText(localUserTicket.getAddTime());
    StringBuilder localStringBuilder = new StringBuilder();
    // The builder is still empty, so i is 0 and the appended price text spans i to j.
    int i = localStringBuilder.length();
    localStringBuilder.append(str1 + String.valueOf(localUserTicket.getCPrice()));
    int j = localStringBuilder.length();
    SpannableString localSpannableString = new SpannableString(localStringBuilder.toString());
    localSpannableString.setSpan(new ForegroundColorSpan(-16777216), 0, i, 33);
    // -16777216 is 0xFF000000, opaque black, and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text
    // later inserted at either end is not coloured.
    localSpannableString.setSpan(new ForegroundColorSpan(-16777216), i, j, 33);
    localTextView9.setText(localSpannableString);
    // The count is followed by the booking_banshouli_num_unit string.
    localTextView10.setText(String.valueOf(localUserTicket.getAllNum()) + getString(R.string.booking_banshouli_num_unit));
    // Registers the loader on the BaseFragment before the view is returned.
    setLoader(new BanshouliTicketLoader(this));
    return localView;
  }

  @Override
  protected void setupViews()
  {
    // Starts the async load with arguments 0 and true, as BaseFragment defines them.
    loadDataAsync(0, true);
  }
}
