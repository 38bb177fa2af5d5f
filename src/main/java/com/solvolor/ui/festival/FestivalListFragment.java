/*
 * Lists festivals from a local database table, with a keyword filter, date or place sorting and
 * pull-up paging. createContentView empties the table and registers a loader, setupViews starts
 * it, and before supplies the paging JSON. applyFilter rebuilds the shown list from a DAO query
 * using the search text and the current orderBy, and it runs on every text change and each sort
 * tap. Tapping a row opens FestivalInfoActivity for that festival.
 */
package com.solvolor.ui.festival;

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
import android.widget.TextView;

import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.database.FestivalDao;
import com.solvolor.model.Festival;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.FestivalListAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FestivalListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MainListView.PullListener{
	ArrayList<Festival> festivals;
	MainListView listView;
	FestivalListAdapter adapter;
	public FestivalDao festivalDao;
	private EditText searchInput;
	private LinearLayout dateOrderLayout;
	private LinearLayout addressOrderLayout;
	private ImageView dateOrderIcon;
	private ImageView addressOrderIcon;
	private TextView dateOrderText;
	private TextView addressOrderText;
	private Handler mHandler;
	/**
	 * Tap counters for the two sort headers, where an odd count means descending; the date counter
	 * starts at 1 to match the initial DATA DESC order.
	 */
	private int dateSortCount = 1;
	private int addressSortCount = 0;
	private ColorStateList blueColor;
	private ColorStateList whiteColor;
	private ColorStateList blackColor;
	/**
	 * ORDER BY clause passed to the DAO; applyFilter also checks it for PRONAME to choose an
	 * in-memory comparator.
	 */
	private String orderBy;
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.festival_list, container, false);

		festivals = new ArrayList<Festival>();
		mHandler = new Handler();
		festivalDao = new FestivalDao(getActivity());
		orderBy = "DATA DESC";
		Resources resource = getActivity().getBaseContext().getResources();
		whiteColor = resource.getColorStateList(R.color.white);
		blackColor = resource.getColorStateList(R.color.black);
		blueColor = resource.getColorStateList(R.color.touch_blue);
		searchInput = (EditText) view.findViewById(R.id.search_keyword);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnKeyListener(new FestivalEnterKeyListener(this));
		
		ImageView searchBar = (ImageView) view.findViewById(R.id.image_search);
		searchBar.setOnClickListener(new FestivalClickListener(this));
		
		dateOrderLayout = (LinearLayout) view.findViewById(R.id.list_order_date_layout);
		dateOrderLayout.setOnClickListener(this);
		addressOrderLayout = (LinearLayout) view.findViewById(R.id.list_order_address_layout);
		addressOrderLayout.setOnClickListener(this);
		dateOrderIcon = (ImageView) view.findViewById(R.id.list_order_date_image);
		addressOrderIcon = (ImageView) view.findViewById(R.id.list_order_address_image);
		dateOrderText = (TextView) view.findViewById(R.id.list_order_date_tv);
		addressOrderText = (TextView) view.findViewById(R.id.list_order_address_tv);
		listView = (MainListView) view.findViewById(R.id.lv);
		listView.setPullUpEnabled(true);
		listView.setPullDownEnabled(false);
		adapter = new FestivalListAdapter(getActivity(), festivals, inflater);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullListener(this);
		// Empties the local festival table each time the view is built; applyFilter reads only
		// from this table.
		festivalDao.clearFestivals();
		setLoader(new FestivalDataCallback(this));
		return view;
	}

	/**
	 * Clears festivals and refills it from a DAO query, returning true only when at least one row
	 * matched.
	 */
	public boolean applyFilter() {
		festivals.clear();

		String selection;
		String[] selectionArgs;

		// When emptyToNull gives null, no WHERE clause is used and all rows are queried.
		String newText = FileUtil.emptyToNull(searchInput.getText().toString());

		if (newText == null) {
			selection = null;
			selectionArgs = null;
		} else {
			selection = "PRONAME like ?";
			// Wraps the text in % for a substring match, so "lan" matches "Lantern Fair".
			selectionArgs = new String[] { "%" + newText + "%" };
		}

		List<Festival> result = festivalDao.queryFestivals(selection,selectionArgs,orderBy);

		// For name ordering the result is also sorted in memory, with the direction taken from the
		// clause suffix.
		if (orderBy.contains("PRONAME")) {
			ItemComparator comparator;
			if (orderBy.contains(" DESC")) {
				comparator = new ItemComparator(10, " DESC");
			} else {
				comparator = new ItemComparator(10, " ASC");
			}
			Collections.sort(result, comparator);
		}

		boolean filtered = false;
		if (!result.isEmpty()) {
			Iterator<Festival> it = result.iterator();
			while (it.hasNext()) {
				Festival info = (Festival) it.next();
				festivals.add(info);
			}
			filtered = true;
		}
		// Notifies the adapter even when nothing matched, so a filter with no match clears the
		// display.
		adapter.notifyDataSetChanged();
		return filtered;
	}

	@Override
	protected void setupViews() {
		loadDataAsync();
	}
	
	/**
	 * Paging state sent by before: 20 items per page, starting at page 1 and advanced only by
	 * loadNextPage.
	 */
	int count = 20;
	int page = 1;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adapter positions are offset by one from the list view's positions; nothing opens when
		// no festival comes back.
		Festival festival = adapter.getFestival(position - 1);
		 if (festival != null) {
	            FestivalInfoActivity.openFestivalInfo(getActivity(), festival.getProName(), festival.getId());
	        }
	}
	@Override
	public String before() {
		// Paging request body; the array brackets are stripped so "page" becomes a plain object
		JSONObject params = new JSONObject();
		try {
			JSONArray page_array = new JSONArray();
			JSONObject page_object = new JSONObject();
			page_object.put("page", page);
			page_object.put("pageCount", count);
			page_array.put(page_object);
			params.put("page", page_array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// For example, {"page":[{"page":1,"pageCount":20}]} becomes
		// {"page":{"page":1,"pageCount":20}}.
		String datail = params.toString().replace("[", "").replace("]", "");
		return datail;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_order_date_layout:
			// Switching to date sort resets the place counter, so the next place tap starts with
			// descending.
			addressSortCount = 0;
			addressOrderIcon.setVisibility(View.GONE);
			addressOrderLayout.setBackgroundResource(R.color.list_order_bg);
			addressOrderText.setTextColor(blueColor);
			dateSortCount++;
			dateOrderIcon.setVisibility(View.VISIBLE);
			dateOrderLayout.setBackgroundResource(R.color.white);
			dateOrderText.setTextColor(blackColor);
			// On the first tap after creation the counter goes from 1 to 2, which is even, so the
			// order is ascending; the next tap makes 3, which is descending.
			if(dateSortCount % 2 == 1){
				orderBy = "DATA DESC";
				dateOrderIcon.setImageResource(R.drawable.list_order_desc);
			}else{
				orderBy = "DATA ASC";
				dateOrderIcon.setImageResource(R.drawable.list_order_asc);
			}
			applyFilter();
			break;

		case R.id.list_order_address_layout:
			dateSortCount = 0;
			dateOrderIcon.setVisibility(View.GONE);
			dateOrderLayout.setBackgroundResource(R.color.list_order_bg);
			dateOrderText.setTextColor(blueColor);
			addressSortCount++;
			addressOrderIcon.setVisibility(View.VISIBLE);
			addressOrderLayout.setBackgroundResource(R.color.white);
			addressOrderText.setTextColor(blackColor);
			// Starting from 0, the first tap gives 1, which is descending, and a second tap gives
			// ascending.
			if(addressSortCount % 2 == 1){
				orderBy = "ACTIVITY DESC";
				addressOrderIcon.setImageResource(R.drawable.list_order_desc);
			}else{
				orderBy = "ACTIVITY ASC";      
				addressOrderIcon.setImageResource(R.drawable.list_order_asc);
			}
			applyFilter();
			break;

		default:
			break;
		}
		
	}
	@Override
	public void onRefresh() {
		
	}


	/**
	 * The page is advanced before reloading, so before sends the next page number.
	 */
	final void loadNextPage() {
        page++;
        loadDataAsync();
    }
	
	@Override
	public void onLoadMore() {
		// Defers the next-page request by 500 ms through the handler.
		mHandler.postDelayed(new FestivalLoadRunnable(this), 500);	
	}
}
