/*
 * Fetches the user's tickets with the credentials stored on the list fragment. When a non-empty
 * list comes back, it installs that list as the fragment's full ticket list and redisplays it
 * filtered and sorted.
 */
package com.solvolor.ui.settings;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.UserTicket;

import java.util.ArrayList;
import java.util.List;

class TicketListLoader implements BaseFragment.FragmentLoader {
	final UserTicketsListFragment fragment;

	TicketListLoader(UserTicketsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		List<UserTicket> tickets = ApiClient
				.getInstance().getTickets(fragment.username, fragment.password);
		BaseFragment.FragmentResult res = fragment.new FragmentResult();
		if (tickets != null) {
			res.result = tickets;
			res.success = true;
		}else {
			// A failed fetch still counts as success when tickets are already shown, and result is
			// not set here, so nothing replaces them.
			if (!fragment.displayedTickets.isEmpty()) {
				res.success = true;
			}
		}
		return res;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult data) {
		if (data != null) {
			fragment.allTickets = (ArrayList<UserTicket>) data.result;
			// The display is rebuilt only for a non-empty list, and refreshTickets then clears it
			// again to apply the search filter and sort order.
			if (fragment.allTickets != null && fragment.allTickets.size() > 0) {
				fragment.displayedTickets.clear();
				fragment.displayedTickets.addAll(fragment.allTickets);
				fragment.refreshTickets();
			}
		}
	}
}
