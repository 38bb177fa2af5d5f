/*
 * Shows a paged list of lines with a search box, three order tabs and day and type filter popups.
 * It loads pages on pull-up. Requests go through loadDataAsync with the LinesLoadCallback loader,
 * and before() builds the JSON request body from paging, location and filter state. refreshLines
 * rebuilds the shared lines list from the local LineDao table, using the search keyword and
 * orderBy, and redraws the adapter. Changing a filter clears the table, the list and paging, then
 * reloads page 1. The state field tells onItemSelected which popup produced the choice.
 */
package com.solvolor.ui.line;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.database.LineDao;
import com.solvolor.model.Line;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.LineListAdapter;
import com.solvolor.ui.adapter.SpinnerAdapter;
import com.solvolor.ui.listview.MainListView;
import com.solvolor.view.DropDownPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles item clicks, popup selections and pull callbacks itself. The search, order-tab and
 * loader helpers are separate classes that reach back into its package-visible fields.
 */
public class LinesListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, SpinnerAdapter.OnItemSelectListener,
		MainListView.PullListener {

	private EditText searchInput;
	LinearLayout rankOrderLayout;
	LinearLayout markOrderLayout;
	LinearLayout priceOrderLayout;

	ImageView rankOrderImage;
	ImageView markOrderImage;
	ImageView priceOrderImage;

	TextView rankOrderText;
	TextView markOrderText;
	TextView priceOrderText;

	MainListView lineListView;

	public LineDao lineDb;

	LineListAdapter adapter;

	private LinearLayout orderLayout;
	private Handler mHandler;
	private ListView listView;

	/**
	 * ORDER BY clause passed to LineDao.queryProducts; refreshLines also checks it for name
	 * ordering and direction.
	 */
	String orderBy;

	int pageStart = 1;

	int sortMode = 0;
	int sortDirection = 0;
	private boolean loading = false;

	/**
	 * Page size, sent as pageCount in before().
	 */
	int count = 20;
	/**
	 * One-based page number sent in before(); nextPage increments it and a filter change resets it
	 * to 1.
	 */
	int page = 1;
	private DropDownPopup dayPopup;
	private DropDownPopup typePopup;

	private List<String> dayOptions = new ArrayList<String>();
	private List<String> typeOptions = new ArrayList<String>();
	/**
	 * 0 means no type filter, and the key is left out of the request; values 1 to 5 come from the
	 * type labels in onItemSelected.
	 */
	private int typeFilter;
	/**
	 * Holds the chosen day label until before() rewrites it in place to a numeric code; the
	 * placeholder label means no day filter.
	 */
	private String dayFilter;

	private ColorStateList whiteColors;
	ColorStateList blackColors;
	ColorStateList blueColors;

	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place, so each change
	 * must be followed by notifyDataSetChanged.
	 */
	ArrayList<Line> lines;

	// 0: none, 1: day popup, 2: type popup
	int state = 0;

	/**
	 * A single instance is set on all three order tab layouts.
	 */
	private View.OnClickListener orderClickListener = new OrderTabClickListener(this);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Offsets the position by one, so list position 1 maps to the adapter's first line.
		Line line = adapter.getItemAt(position - 1);
		LinesInfoActivity.start(getActivity(), line.getName(), line.getId());
	}

	@SuppressLint("CutPasteId")
	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// Without a container nothing is built and null is returned; fields such as adapter then
		// stay null.
		if (container != null) {
			view = inflater.inflate(R.layout.line_list, container, false);
			lineDb = new LineDao(getActivity());
			// These preferences supply the latitude and longitude that before() sends.
			sharedData = getActivity().getSharedPreferences(
					"my_data.properties",
					Context.MODE_PRIVATE);
			mHandler = new Handler();
			lines = new ArrayList<Line>();
			orderBy = null;
			lineListView = (MainListView) view.findViewById(R.id.lv);
			// Only pull-up load-more is enabled; pull-down is off, which matches the empty
			// onRefresh.
			lineListView.setPullUpEnabled(true);
			lineListView.setPullDownEnabled(false);
			lineListView.setOnItemClickListener(this);
			lineListView.setPullListener(this);
			adapter = new LineListAdapter(getActivity(), lines, inflater);
			lineListView.setAdapter(adapter);
			// The earlier null is overwritten here, so lists start ordered by MARKID descending.
			orderBy = "MARKID DESC";

			Resources resources = getActivity().getBaseContext().getResources();
			whiteColors = resources.getColorStateList(R.color.white);
			blackColors = resources.getColorStateList(R.color.black);
			blueColors = resources.getColorStateList(R.color.touch_blue);

			orderLayout = (LinearLayout) view
					.findViewById(R.id.list_order_layout);
			searchInput = (EditText) view.findViewById(R.id.search_keyword);
			searchInput.addTextChangedListener(new SearchTextWatcher(this));
			searchInput.setOnKeyListener(new EnterKeyListener(this));
			ImageView ivSearch = (ImageView) view
					.findViewById(R.id.image_search);
			ivSearch.setOnClickListener(new SearchClickListener(this));

			rankOrderLayout = (LinearLayout) view
					.findViewById(R.id.list_order_rank_layout);
			rankOrderLayout.setOnClickListener(orderClickListener);

			markOrderLayout = (LinearLayout) view
					.findViewById(R.id.list_order_mark_layout);
			markOrderLayout.setOnClickListener(orderClickListener);

			priceOrderLayout = (LinearLayout) view
					.findViewById(R.id.list_order_price_layout);
			priceOrderLayout.setOnClickListener(orderClickListener);

			rankOrderImage = (ImageView) view
					.findViewById(R.id.list_order_rank_image);
			markOrderImage = (ImageView) view
					.findViewById(R.id.list_order_mark_image);
			priceOrderImage = (ImageView) view
					.findViewById(R.id.list_order_price_image);

			rankOrderText = (TextView) view
					.findViewById(R.id.list_order_rank_tv);
			markOrderText = (TextView) view
					.findViewById(R.id.list_order_mark_tv);
			priceOrderText = (TextView) view
					.findViewById(R.id.list_order_price_tv);

			// The local table is emptied each time the view is created, so refreshLines starts
			// from no stored rows.
			lineDb.clearProducts();

			String[] dayItems = getResources().getStringArray(R.array.day);
			for (int i = 0; i < dayItems.length; i++) {
				dayOptions.add(dayItems[i]);
			}
			// Starts on the placeholder label, which before() treats as no day filter.
			dayFilter = "天数";
			dayPopup = new DropDownPopup(getActivity());
			dayPopup.setItems(dayOptions, 0);
			dayPopup.setOnItemSelectListener(this);

			String[] typeItems = getResources().getStringArray(R.array.types);
			for (int i = 0; i < typeItems.length; i++) {
				typeOptions.add(typeItems[i]);
			}
			typeFilter = 0;
			typePopup = new DropDownPopup(getActivity());
			typePopup.setItems(typeOptions, 0);
			typePopup.setOnItemSelectListener(this);

			// Registers the loader that loadDataAsync runs.
			setLoader(new LinesLoadCallback(this));
		}
		return view;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The next-page work is posted to run 500 ms later through RefreshRunnable on this
		// fragment's handler.
		mHandler.postDelayed(new RefreshRunnable(this), 500);
	}

	/**
	 * Increments the page before loading, e.g. page 1 becomes 2. Unlike a filter change, it calls
	 * loadDataAsync with no request argument.
	 */
	final void nextPage() {
		page++;
		loadDataAsync();
	}

	@Override
	public void onItemSelected(int position) {
		// state 1 means the day popup was shown and 2 the type popup; with 0 a selection is
		// ignored.
		if (state == 1) {
			if (position >= 0 && position <= dayOptions.size()) {
				String sel = dayOptions.get(position);
				// The chosen label replaces the rank tab's text.
				rankOrderText.setText(sel);
				dayFilter = sel;
				// A new filter discards stored rows, shown rows and paging, re-enables pull-up,
				// then loads page 1 with a fresh request from before().
				lineDb.clearProducts();
				lines.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				lineListView.setPullUpEnabled(true);
				loadDataAsync(before());
			}
		} else if (state == 2) {
			if (position >= 0 && position <= typeOptions.size()) {
				String sel = typeOptions.get(position);
				markOrderText.setText(sel);
				// Each known label maps to a type code from 1 to 5; any other label gives 0, so no
				// type is sent.
				if (sel.equals("本地游")) {
					typeFilter = 1;
				} else if (sel.equals("周边游")) {
					typeFilter = 2;
				} else if (sel.equals("国内游")) {
					typeFilter = 3;
				} else if (sel.equals("港澳台")) {
					typeFilter = 4;
				} else if (sel.equals("出境游")) {
					typeFilter = 5;
				} else {
					typeFilter = 0;
				}
				lineDb.clearProducts();
				lines.clear();
				adapter.notifyDataSetChanged();
				page = 1;
				lineListView.setPullUpEnabled(true);
				loadDataAsync(before());
			}
		}
	}

	final void showDayPopup(TextView anchor) {
		// The popup is sized to the anchor's width so it drops down flush beneath it.
		dayPopup.setWidth(anchor.getWidth());
		dayPopup.showAsDropDown(anchor);
	}

	final void showTypePopup(TextView anchor) {
		typePopup.setWidth(anchor.getWidth());
		typePopup.showAsDropDown(anchor);
	}

	@Override
	protected boolean needsReceiver() {
		return true;
	}

	@Override
	protected void onBroadcastReceived() {
		super.onBroadcastReceived();
		// adapter is null if createContentView ran without a container.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void setupViews() {
		// The first load when the views are set up; no explicit request is passed.
		loadDataAsync();
	}

	/**
	 * Rebuilds lines from the local table and returns true when at least one row was found. An
	 * optional keyword becomes a PRO_NAME LIKE selection, rows come back in orderBy order, and
	 * name ordering is then redone in memory.
	 */
	public boolean refreshLines() {
		lines.clear();
		String selection = null;
		String[] selectionArgs = null;
		String keyword = FileUtil.emptyToNull(searchInput.getText().toString());
		if (keyword != null) {
			selection = "PRO_NAME like ?";
			// The keyword is bound as an argument inside % wildcards, so e.g. sea matches any name
			// containing sea.
			selectionArgs = new String[] { "%" + keyword + "%" };
		}

		List<Line> list = lineDb.queryProducts(selection, selectionArgs,
				orderBy);
		// When ordering by name, the database order is replaced by ItemComparator with key 6 and
		// the direction read from orderBy.
		if (orderBy.contains("PRO_NAME")) {
			if (orderBy.contains(" DESC")) {
				Collections.sort(list, new ItemComparator(6, " DESC"));
			} else {
				Collections.sort(list, new ItemComparator(6, " ASC"));
			}
		}

		boolean found = false;

		// An empty query leaves lines empty and returns false, but the adapter is still notified
		// so the cleared list is shown.
		if (!list.isEmpty()) {
			for (Iterator<Line> it = list.iterator(); it.hasNext();) {
				Line item = it.next();
				lines.add(item);
			}
			found = true;
		}
		adapter.notifyDataSetChanged();
		return found;
	}

	@Override
	public String before() {

		JSONObject jsonObject = new JSONObject();
		try {
			// A missing coordinate gives null, and JSONObject.put with a null value removes the
			// key, so lat or lon is then left out.
			jsonObject.put("lat", sharedData.getString("my_latitude", null));
			jsonObject.put("lon", sharedData.getString("my_longitude", null));
			JSONArray JSONArray = new JSONArray();
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("page", page);
			jsonObject1.put("pageCount", count);
			JSONArray.put(jsonObject1);
			jsonObject.put("page", JSONArray);
			// Rewrites dayFilter itself from its label to a code: e.g. the 3-day label becomes 3
			// and the other-days label becomes 0. An unmatched value, including an already
			// rewritten code, is sent unchanged.
			if (!dayFilter.equals("天数")) {
				if (dayFilter.equals("1天")) {
					dayFilter = "1";
				} else if (dayFilter.equals("2天")) {
					dayFilter = "2";
				} else if (dayFilter.equals("3天")) {
					dayFilter = "3";
				} else if (dayFilter.equals("4天")) {
					dayFilter = "4";
				} else if (dayFilter.equals("5天")) {
					dayFilter = "5";
				} else if (dayFilter.equals("其他")) {
					dayFilter = "0";
				}
				jsonObject.put("day", dayFilter);
			}
			if (typeFilter != 0) {
				jsonObject.put("types", typeFilter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removing every bracket flattens the one-element page array into an object:
		// {"page":[{"page":1,"pageCount":20}]} becomes {"page":{"page":1,"pageCount":20}}.
		// Brackets inside string values are removed too.
		return jsonObject.toString().replace("[", "").replace("]", "");
	}

}
