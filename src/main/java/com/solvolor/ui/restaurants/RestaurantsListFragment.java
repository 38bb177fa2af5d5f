/*
 * Shows the restaurant list and lets the user sort it by name or distance, search by keyword and
 * filter by food type; each of these rebuilds the list from the local RestaurantDb in
 * queryRestaurants, which refills the restaurants list the adapter is bound to. Paged loading goes
 * through the base fragment's loader with a RestaurantListTaskCallback, and before supplies the
 * JSON request body built from the saved location and the current page. Pulling up posts a
 * RefreshRunnable, and loadNextPage raises the page before loading again. On each onResume the
 * chosen food types are read back from the Restaurantslist preferences before requerying.
 */
package com.solvolor.ui.restaurants;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.solvolor.model.Restaurant;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.database.RestaurantDb;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.RestaurantListAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantsListFragment
  extends BaseFragment
  implements View.OnClickListener, AdapterView.OnItemClickListener, MainListView.PullListener
{
	/**
	 * Holds the saved my_latitude and my_longitude strings that before sends.
	 */
	public SharedPreferences sharedData;
	/** 列表排行 */
	private TextView rankText;
	/** 距离排行 */
	private TextView distanceText;
	/** 搜索关键字 */
	private EditText searchEdit;
	/** 距离排行布局 */
	private LinearLayout distanceLayout;
	/** 列表排行布局 */
	private LinearLayout rankLayout;

	/** 用于切换排序的图片 */
	private ImageView rankImage;
	private ImageView distanceImage;
	/** 绑定的餐厅对象 */
	ArrayList<Restaurant> restaurants;
	/** 绑定的列表对象  */
	MainListView listView;
	/**
	 * Food types to filter by; empty means no type condition, and onResume refills it from
	 * preferences.
	 */
	List<String> selectedTypes;
	/** 绑定的listview的adapter对象 */
	public RestaurantListAdapter adapter;

	/**
	 * Local store that queryRestaurants reads; createContentView empties it before the first load.
	 */
	public RestaurantDb restaurantDao;
	/** 记录名称排行点击次数 */
	private int rankClickCount;
	/** 记录距离排行点击次数 */
	private int distanceClickCount;

	/** 数据排列排序的方式 */
	private String orderBy;


	ArrayList<String> cachedTypes;
	/**
	 * Page size, sent as pageCount.
	 */
	int count = 20;
	/**
	 * 1-based page number sent as page; loadNextPage raises it before each further load.
	 */
	int pageIndex = 1;
	/** 白色前景 */
	private ColorStateList whiteColor;
	/** 黑色前景 */
	private ColorStateList blackColor;
	/** 蓝色前景 */
	private ColorStateList blueColor;
	/**
	 * Handler created on the thread that builds the view, used to delay load-more work.
	 */
	private Handler mHandler;

	{
		// Name sort starts at 1 so that, with orderBy defaulting to name ascending, the first tap
		// on the name header makes it 2, which is even, and flips to descending; distance starts
		// at 0 so its first tap gives 1, ascending.
		rankClickCount = 1;
		distanceClickCount = 0;
		cachedTypes = new ArrayList<>();
	}
	/**
	 * Each sort header flips its own direction on repeated taps, resets the other header's count,
	 * arrow, background and text colour, then requeries with the new orderBy and the current
	 * keyword and types.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.list_order_rank_layout:{
				distanceClickCount = 0;
				distanceImage.setVisibility(View.GONE);
				distanceLayout.setBackgroundResource(R.color.list_order_bg);
				distanceText.setTextColor(blueColor);
				rankClickCount++;
				rankImage.setVisibility(View.VISIBLE);
				rankLayout.setBackgroundResource(R.color.white);
				rankText.setTextColor(blackColor);
				if (rankClickCount % 2 == 1) {
					orderBy = "RESTAURANT ASC";
					rankImage.setImageResource(R.drawable.list_order_asc);
				} else {
					orderBy = "RESTAURANT DESC";
					rankImage.setImageResource(R.drawable.list_order_desc);
				}
				queryRestaurants();
				break;
			}
			case R.id.list_order_distance_layout:{
				// Resetting the name count means the next tap on the name header makes it 1, which
				// sorts ascending again.
				rankClickCount = 0;
				rankImage.setVisibility(View.GONE);
				rankLayout.setBackgroundResource(R.color.list_order_bg);
				rankText.setTextColor(blueColor);

				distanceClickCount++;
				distanceImage.setVisibility(View.VISIBLE);
				distanceLayout.setBackgroundResource(R.color.white);
				distanceText.setTextColor(blackColor);
				if (distanceClickCount % 2 == 1) {
					orderBy = "DISTANCE ASC";
					distanceImage.setImageResource(R.drawable.list_order_asc);
				} else {
					orderBy = "DISTANCE DESC";
					distanceImage.setImageResource(R.drawable.list_order_desc);
				}
				queryRestaurants();
				break;
			}
			default:
				break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The position is shifted down by one before the adapter lookup, so position 1 opens the
		// first restaurant; a null item opens nothing.
		Restaurant restaurant = adapter.getItemAt(position - 1);
		if (restaurant != null)
			RestaurantsInfoActivity.openActivity(getActivity(), restaurant.getIntroduction(), restaurant.getId());
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
									 ViewGroup container, Bundle savedInstanceState) {
		// Without a container no view is built and null is returned.
		if (container == null) {
			return null;
		}
		View fragment = inflater.inflate(R.layout.restaurants_list, container, false);

		restaurants = new ArrayList<Restaurant>();
		mHandler = new Handler();
		sharedData = getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
		restaurantDao = new RestaurantDb(getActivity());

		// Default order is name ascending, matching the starting name click count of 1.
		orderBy = "RESTAURANT ASC";
		Resources res = getActivity().getBaseContext().getResources();
		whiteColor = res.getColorStateList(R.color.white);
		blackColor = res.getColorStateList(R.color.black);
		blueColor = res.getColorStateList(R.color.touch_blue);
		rankLayout = (LinearLayout) fragment.findViewById(R.id.list_order_layout);
		searchEdit = (EditText) fragment.findViewById(R.id.search_keyword);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new EnterKeyListener(this));
		ImageView imageView = (ImageView) fragment.findViewById(R.id.image_search);
		imageView.setOnClickListener(new SearchClickListener(this));
		// The filter button sits in the host activity's layout, so it is found through getActivity
		// rather than the inflated view.
		TextView promptButton = (TextView) getActivity().findViewById(R.id.prompt_tv);
		promptButton.setOnClickListener(new FilterClickListener(this));
		rankLayout = (LinearLayout) fragment.findViewById(R.id.list_order_rank_layout);
		rankLayout.setOnClickListener(this);
		distanceLayout = (LinearLayout) fragment.findViewById(R.id.list_order_distance_layout);
		distanceLayout.setOnClickListener(this);
		rankImage = (ImageView) fragment.findViewById(R.id.list_order_rank_image);
		distanceImage = (ImageView) fragment.findViewById(R.id.list_order_distance_image);
		rankText = (TextView) fragment.findViewById(R.id.list_order_rank_tv);
		distanceText = (TextView) fragment.findViewById(R.id.list_order_distance_tv);
		listView = (MainListView) fragment.findViewById(R.id.restaurants_list);
		adapter = new RestaurantListAdapter(getActivity(), restaurants, inflater);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Only pull-up loading is enabled; pull-down refresh is switched off.
		listView.setPullUpEnabled(true);
		listView.setPullDownEnabled(false);
		listView.setPullListener(this);
		// The local table is emptied each time the view is created, before any page has loaded.
		restaurantDao.clearRestaurants();
		selectedTypes = new ArrayList<String>();
		setLoader(new RestaurantListTaskCallback(this));
		return fragment;
	}
	@Override
	protected void setupViews() {

		loadDataAsync();
	}
	/**
	 * The page number is raised first so that before sends the new page.
	 */
	final void loadNextPage() {
		pageIndex++;
		loadDataAsync();
	}

	@Override
	public String before(){

		// A null lat or lon removes that key, since JSONObject.put with a null value drops the
		// mapping. For page 2 with count 20 the page field reads {"page":2,"pageCount":20} once
		// the brackets are removed.
		JSONObject json = new JSONObject();
		try {
			json.put("lat",sharedData.getString("my_latitude", null));
			json.put("lon",sharedData.getString("my_longitude", null));
			JSONArray array = new JSONArray();
			JSONObject dish = new JSONObject();
			dish.put("page", pageIndex);
			dish.put("pageCount", count);
			array.put(dish);
			json.put("page", array);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 去掉数组的方括号，使 page 以对象形式提交
		return json.toString().replace("[", "").replace("]", "");
	}




	/**
	 * 根据关键字和所选类型查询绑定的餐厅对象，并更新页面显示
	 *
	 * @return 是否查询到数据
	 */
	public boolean queryRestaurants() {
		boolean flag = false;
		// Clearing first means an empty result also empties the list the adapter shows.
		restaurants.clear();
		StringBuilder whereClause = new StringBuilder();
		List<String> arguments = new ArrayList<String>(2);
		String keyword = searchEdit.getText().toString();
		// When emptyToNull returns null, no name condition is added.
		keyword = FileUtil.emptyToNull(keyword);
		if (keyword != null) {
			whereClause.append("RESTAURANT like ?");
			// The % on both sides matches the keyword anywhere in the name.
			arguments.add("%" + keyword + "%");
		}
		if(!selectedTypes.isEmpty()){
			if (whereClause.length()>0)
				whereClause.append(" AND ");
			int len = selectedTypes.size();
			// Parentheses keep the OR group apart from the keyword condition: keyword fish with
			// types A and B gives "RESTAURANT like ? AND (FOODTYPE=? OR FOODTYPE=?)" with
			// arguments %fish%, A, B.
			if(len>1) {
				whereClause.append("(");
			}
			for(int i =0 ;i<selectedTypes.size();i++){
				if(i>0) {
					whereClause.append(" OR ");
				}
				whereClause.append("FOODTYPE=?");
				String param = selectedTypes.get(i);
				arguments.add(param);
			}
			if(len>1) {
				whereClause.append(")");
			}
		}
		// With no keyword and no types, the where clause is an empty string and the argument array
		// is empty.
		List<Restaurant> list = restaurantDao.queryRestaurants(
				whereClause.toString(),
				arguments.toArray(new String[0]),
				orderBy);
		// Name orders are sorted again in memory with ItemComparator(3, direction) after the
		// database ordering; distance orders keep the database order.
		if(orderBy.contains("RESTAURANT")){
			ItemComparator comparator;
			if(orderBy.contains(" DESC")){
				comparator =  new ItemComparator(3, " DESC");
			}else{
				comparator =  new ItemComparator(3, " ASC");

			}
			Collections.sort(list, comparator);
		}
		if (!list.isEmpty()) {
            restaurants.addAll(list);
            flag = true;
		}
		// The adapter is refreshed even when nothing matched, so the screen clears.
		adapter.notifyDataSetChanged();
		return flag;
	}
	@Override
	public void onResume() {
		super.onResume();
		// selectList holds how many types were saved and p_0, p_1 and so on hold them, so a count
		// of 2 reads p_0 and p_1; a missing key reads as an empty string.
		this.selectedTypes.clear();
		SharedPreferences sp = this.getActivity().getSharedPreferences("Restaurantslist", 200);
		int size = sp.getInt("selectList", 0);
		for(int i=0;i<size;i++){
			String param = sp.getString("p_"+i, "");
			this.selectedTypes.add(param);
		}
		queryRestaurants();
	}
	@Override
	public void onRefresh() {

	}
	@Override
	public void onLoadMore() {

		// Load-more work starts 500 ms later on the handler, not at once.
		mHandler.postDelayed(new RefreshRunnable(this), 500);
	}
}
