/*
 * Shows four text sections for one tour line, fetched from a per-line URL. createContentView finds
 * the views, builds the url from the host activity's "ID" extra and registers
 * LineImportTaskCallback. setupViews starts loadDataAsync, and showDetails fills the views from
 * the server's JSON.
 */
package com.solvolor.ui.line;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.ui.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LineImportFragment extends BaseFragment {
	private TextView attentionView;
	private TextView infoView;
	private TextView payselfView;
	private TextView serviceView;
	private String id;
	String url;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.line_important, container, false);
		attentionView = (TextView) view.findViewById(R.id.important_attention);
		infoView = (TextView) view.findViewById(R.id.important_info);
		payselfView = (TextView) view.findViewById(R.id.important_payself);
		serviceView = (TextView) view.findViewById(R.id.important_service);
		// The id comes from the activity's intent extra, not from the fragment arguments that
		// LineImportActivity sets.
		id = getActivity().getIntent().getStringExtra("ID");
		// If the extra is missing, the path segment becomes the text "null".
		url = "http://t.tourapp.example/line/" + id + "/important";
		setLoader(new LineImportTaskCallback(this));
		return view;
	}

	/**
	 * Fills the four sections from the JSON reply. HTML is stripped while line
	 * breaks are kept by swapping them for a marker during the conversion.
	 * 
	 * @param jsonStr
	 *            JSON reply of the server
	 */
	public void showDetails(String jsonStr) throws JSONException {
		JSONObject json = new JSONObject(jsonStr);
		
		// HTML treats a newline as plain whitespace, so newlines are hidden behind a marker during
		// conversion. For example, "<b>Bus</b>\nNo refund" becomes "Bus###No refund" and then
		// "Bus\nNo refund". A "###" already in the text also turns into a newline, and a missing
		// key gives an empty section.
		String attention = json.optString("ATTENTION").replace("\n", "###");
		Spanned spAttention = Html.fromHtml(attention);
		attention = spAttention.toString().replace("###", "\n");
		attentionView.setText(attention);
		
		String info = json.optString("INFO").replace("\n", "###");
		Spanned spInfo = Html.fromHtml(info);
		info = spInfo.toString().replace("###", "\n");
		infoView.setText(info);
		// The PAYSELF and SERVICE sections follow the same marker steps.
		String payself = json.optString("PAYSELF").replace("\n", "###");
		Spanned spPayself = Html.fromHtml(payself);
		payself = spPayself.toString().replace("###", "\n");
		payselfView.setText(payself);
		String service = json.optString("SERVICE").replace("\n", "###");
		Spanned spService = Html.fromHtml(service);
		service = spService.toString().replace("###", "\n");
		serviceView.setText(service );
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}

}
