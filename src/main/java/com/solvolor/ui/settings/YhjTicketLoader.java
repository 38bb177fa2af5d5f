/*
 * Runs checkCert for the coupon fragment's ticket, passing the fragment's user id, the ticket's
 * YhEndTime and the stored credentials. It hands the returned CorpInfo to the fragment to bind.
 */
package com.solvolor.ui.settings;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.CorpInfo;

class YhjTicketLoader implements BaseFragment.FragmentLoader {
	final UserTicketsIdYhjFragment yhjFragment;

	YhjTicketLoader(UserTicketsIdYhjFragment fragment) {
		this.yhjFragment = fragment;
	}

	@Override
	public BaseFragment.FragmentResult loadInBackground(Object... params) {
		BaseFragment.FragmentResult res = yhjFragment.new FragmentResult();
		// userTicket must be set on the fragment before loading starts, or this throws.
		CorpInfo detail = ApiClient.getInstance().checkCert(yhjFragment.userId, 
				yhjFragment.userTicket.getYhEndTime(), yhjFragment.username, yhjFragment.password);
		// Success is reported, and result set, only when the call returns a detail.
		if (detail != null) {
			res.success = true;
			res.result = detail;
		
		}
		return res;
	}

	@Override
	public void onLoadFinished(BaseFragment.FragmentResult data) {
		if (data != null) {
			yhjFragment.ticketDetail = (CorpInfo) data.result;
			yhjFragment.bindDetail();
		}
	}
}
