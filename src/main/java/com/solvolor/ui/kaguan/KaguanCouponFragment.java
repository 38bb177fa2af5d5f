/*
 * Reads the coupon id from the "id" argument and loads that coupon in the background. When the
 * coupon arrives, it fills the name, description, price, expiry and image views. The booking
 * button does nothing until that load has set the coupon field.
 */
package com.solvolor.ui.kaguan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.CorpInfo;
import com.solvolor.ui.R;
import com.solvolor.ui.widget.AsyncImageView;

/**
 * 优惠劵详情: the coupon from getFreeGouDetail, with its booking button. Prices are in fen.
 */
public class KaguanCouponFragment extends BaseFragment implements View.OnClickListener {
	private String id;
	private CorpInfo coupon;
	private AsyncImageView imageView;
	private TextView nameView, descView, priceView, expireView;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container the fragment has no view, so nothing is inflated and no listeners or
		// loader are set.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.kaguan_coupon, container, false);
		id = getArguments().getString("id");
		imageView = (AsyncImageView) view.findViewById(R.id.booking_image);
		nameView = (TextView) view.findViewById(R.id.booking_name);
		descView = (TextView) view.findViewById(R.id.booking_desc);
		priceView = (TextView) view.findViewById(R.id.booking_price);
		expireView = (TextView) view.findViewById(R.id.kaguan_explant_time);
		view.findViewById(R.id.booking).setOnClickListener(this);
		setLoader(new CouponLoader());
		return view;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

	@Override
	public void onClick(View v) {
		if (coupon != null) {
			// Any price that parses to zero, such as "0" or "0.00", marks the coupon free. A value
			// that is not a number throws NumberFormatException here.
			boolean isFree = Double.parseDouble(coupon.getCorpPhone()) == 0;
			// The raw price string in fen is passed on, not the yuan value shown on screen.
			KaguanBookingActivity.startBooking(getActivity(), "预定", isFree, coupon.getCorpPhone(),
					coupon.getCorpZip(), coupon.getCorpAddress());
		}
	}

	private final class CouponLoader implements BaseFragment.FragmentLoader {
		@Override
		public BaseFragment.FragmentResult loadInBackground(Object... params) {
			CorpInfo info = ApiClient.getInstance().getFreeGouDetail(id);
			BaseFragment.FragmentResult result = new FragmentResult();
			// A reply without getCorpZip counts as failure. The result then stays empty and
			// onLoadFinished leaves the views unchanged.
			if (info != null && info.getCorpZip() != null) {
				result.result = info;
				result.success = true;
			}
			return result;
		}

		@Override
		public void onLoadFinished(BaseFragment.FragmentResult result) {
			if (result != null && result.result != null) {
				coupon = (CorpInfo) result.result;
				nameView.setText(coupon.getCorpAddress());
				descView.setText(coupon.getCorpScore());
				// Converts fen to yuan as a double: "1500" shows money_unit followed by 15.0.
				priceView.setText(getString(R.string.money_unit) + Double.parseDouble(coupon.getCorpPhone()) / 100);
				expireView.setText(coupon.getCorpFax());
				imageView.setUrl(coupon.getImageBase() + coupon.getImagePath());
			}
		}
	}
}
