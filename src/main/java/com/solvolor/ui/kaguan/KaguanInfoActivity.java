/*
 * Receives a CorpInfo as a serializable extra and shows its description above a list. It then
 * fetches that brand's coupons by getCorpId on an AsyncTask and adds them to the list handed to
 * the adapter. Tapping a row passes that coupon's getCorpZip, with the same title, to the coupon
 * screen, which reads it as its "id".
 */
package com.solvolor.ui.kaguan;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.httpcommon.ApiClient;
import com.solvolor.model.CorpInfo;
import com.solvolor.ui.R;
import com.solvolor.ui.activity.AbsFragmentActivity;
import com.solvolor.ui.adapter.NameListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠劵详情: the chosen brand and the coupons it offers; a tap opens the coupon.
 */
public class KaguanInfoActivity extends AbsFragmentActivity implements AdapterView.OnItemClickListener {
	private ArrayList<CorpInfo> coupons = new ArrayList<CorpInfo>();
	private NameListAdapter adapter;

	public static void openWithCorpInfo(Context context, String name, CorpInfo info) {
		Intent intent = new Intent(context, KaguanInfoActivity.class);
		intent.putExtra("extra_name_name", name);
		intent.putExtra("corpInfo", info);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("extra_name_name"));
		// This extra is put only by openWithCorpInfo. Without it, info is null and the getCorpDesc
		// call below throws.
		CorpInfo info = (CorpInfo) getIntent().getSerializableExtra("corpInfo");

		View view = getLayoutInflater().inflate(R.layout.kaguan_info, null);
		((ViewGroup) findViewById(R.id.content_lay)).addView(view);
		((TextView) view.findViewById(R.id.content_info)).setText(info.getCorpDesc());
		ListView listView = (ListView) view.findViewById(R.id.list);
		adapter = new NameListAdapter(this, coupons, getLayoutInflater());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The list stays empty until onPostExecute appends the reply, so a tap can only hit a row
		// that has already been loaded.
		new CouponListTask().execute(info.getCorpId());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CorpInfo coupon = adapter.getPlaceAt(position);
		KaguanCouponActivity.startCoupon(this, getIntent().getStringExtra("extra_name_name"), coupon.getCorpZip());
	}

	private final class CouponListTask extends AsyncTask<String, Void, List<CorpInfo>> {
		@Override
		protected List<CorpInfo> doInBackground(String... params) {
			return ApiClient.getInstance().getFreeGouByIdentity(params[0]);
		}

		@Override
		protected void onPostExecute(List<CorpInfo> result) {
			// onPostExecute runs on the main thread, so the list and adapter change in step with
			// the ListView.
			coupons.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}
}
