/*
 * Shows a list of hotels that can be filtered by keyword, services, star level and maximum price,
 * sorted by price or level, and paged by pulling up. createContentView wires the views, restores
 * the saved filter from the "hotelTypeList" preferences, empties the local hotel table through
 * HotelDao and installs a HotelListLoader. setupViews starts the async load, and before() turns
 * location, page and filters into a JSON string. search() runs the same filters as a SQL query
 * against HotelDao with the current orderBy and refills hotelList, the list the adapter draws
 * from. A pull-up posts a HotelListRefresher, and nextPage() moves to the next page and loads
 * again.
 */
package com.solvolor.ui.hotels;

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

import com.solvolor.common.FileUtil;
import com.solvolor.common.ItemComparator;
import com.solvolor.base.activity.BaseFragment;
import com.solvolor.database.HotelDao;
import com.solvolor.model.HotelData;
import com.solvolor.ui.R;
import com.solvolor.ui.adapter.HotelListAdapter;
import com.solvolor.ui.listview.MainListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,MainListView.PullListener {

	public static final String ACTION=HotelListFragment.class.getName();	
	
	private EditText keywordEdit;	
	private LinearLayout priceOrderLayout,levelOrderLayout;
	private ImageView priceOrderImage,levelOrderImage;
	private TextView priceLabel,priceOrderText,levelOrderText;
	MainListView hotelsListView;
	private ColorStateList whiteColor,blackColor,blueColor;	
	private List<String> selectedServices;
	private SharedPreferences typePrefs;
	public int level,price;
	
	private int initialOrderState=1;
	/**
	 * Click counters for the two sort buttons: an odd price count means price descending, an odd
	 * level count means level ascending. Choosing one button resets the other's counter to 0.
	 */
	private int priceOrderClicks=0,levelOrderClicks=0;
	/**
	 * This is the same list instance the adapter is given, so it is cleared and refilled in place
	 * and never replaced.
	 */
	ArrayList<HotelData> hotelList;
	public HotelListAdapter adapter;
	public HotelDao hotelManager;
	public SharedPreferences sharedData;	     
	/**
	 * SQL ORDER BY text handed to queryHotels; it starts as price ascending and only onClick
	 * changes it.
	 */
	private String orderBy;
	private ArrayList<String> serviceNames=new ArrayList<String>();
	private Handler mHandler;
	/**
	 * Pull-down is disabled below, so only onLoadMore is wired to do anything.
	 */
	@Override
	public void onRefresh() {}
	
	/**
	 * Page size and 1-based page number that before() sends; page only grows through nextPage().
	 */
	int count = 20;
	int page = 1;

	@Override
	public void onLoadMore() {
		// Posts a HotelListRefresher on the handler created in createContentView to run 100 ms
		// later, instead of loading inside the pull callback.
		mHandler.postDelayed(new HotelListRefresher(this), 100);
	}
	
	@Override
	protected View createContentView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
		// Without a parent container no view is built, and none of the fields set below are
		// initialized.
		if(parent==null){
			return null;
		}
		View view=null;
		view=layoutInflater.inflate(R.layout.hotels_list,parent,false);
		hotelList=new ArrayList<HotelData>();
		mHandler = new Handler();
		 
		selectedServices=new ArrayList<String>();
			
		hotelManager=new HotelDao(getActivity());	
		orderBy="FINDPRICE ASC";
		Resources resources=getActivity().getBaseContext().getResources();
		whiteColor=resources.getColorStateList(R.color.white);
		blackColor=resources.getColorStateList(R.color.black);
		blueColor=resources.getColorStateList(R.color.touch_blue);
		keywordEdit=(EditText)view.findViewById(R.id.search_keyword);
		keywordEdit.addTextChangedListener(new SearchTextWatcher(this));
		keywordEdit.setOnKeyListener(new SearchKeyListener(this));
		
		ImageView searchButton=(ImageView)view.findViewById(R.id.image_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
		// The filter button belongs to the host activity's layout (prompt_tv), not to this
		// fragment's view, so the activity must already have set its content.
		TextView filterButton=(TextView)getActivity().findViewById(R.id.prompt_tv);
		filterButton.setOnClickListener(new FilterClickListener(this));
		
		priceOrderLayout=(LinearLayout)view.findViewById(R.id.list_order_price_layout);
		priceOrderLayout.setOnClickListener(this);
		levelOrderLayout=(LinearLayout)view.findViewById(R.id.list_order_level_layout);
		levelOrderLayout.setOnClickListener(this);

		priceOrderImage=(ImageView)view.findViewById(R.id.list_order_price_image);
		levelOrderImage=(ImageView)view.findViewById(R.id.list_order_level_image);
			
		priceOrderText=(TextView)view.findViewById(R.id.list_order_price_tv);
		levelOrderText=(TextView)view.findViewById(R.id.list_order_level_tv);
					
			hotelsListView=(MainListView)view.findViewById(R.id.hotels_list);
			adapter=new HotelListAdapter(getActivity(), hotelList,layoutInflater);
			hotelsListView.setAdapter(adapter);
			hotelsListView.setOnItemClickListener(this);
			
			
			hotelsListView.setPullUpEnabled(true);                                                 //只有上滑加载更多
			hotelsListView.setPullDownEnabled(false);

	        hotelsListView.setPullListener(this);
	        
		
			
			// Holds my_latitude and my_longitude, which before() reads.
			sharedData=getActivity().getSharedPreferences("my_data.properties", Context.MODE_PRIVATE);
			// The filter screen uses the same file and key layout. "selectList" holds the count n,
			// services are stored under p_0 to p_(n-1), and level and price are stored under
			// "p_"+n+"1" and "p_"+n+"2". For example, with 2 services the keys are p_0, p_1, p_21
			// and p_22.
			typePrefs = getActivity().getSharedPreferences("hotelTypeList", 200);
			int cout=typePrefs.getInt("selectList",0);
			int k=0;
			for(int i=0;i<cout;i++){
				String type=typePrefs.getString("p_"+i,"");			
				selectedServices.add(type);
				k++;
			}		
			// k equals cout after the loop. A stored value that is not numeric makes parseInt
			// throw, and the "0" defaults mean no level or price filter.
			level=Integer.parseInt(typePrefs.getString("p_"+k+"1","0"));
			price=Integer.parseInt(typePrefs.getString("p_"+k+"2","0"));
			
            // Empties the local hotel table every time the view is created, so search() only sees
            // rows stored after this point.
            hotelManager.clearHotels();		
            setLoader(new HotelListLoader(this));
			return view;
		
	}

	@Override
	protected void setupViews() {
		loadDataAsync();		
	}

	
	@Override
	public String before() {
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("lat", sharedData.getString("my_latitude", null));
			obj.put("lon", sharedData.getString("my_longitude", null));
			JSONArray pageArr = new JSONArray();
			JSONObject itemPage = new JSONObject();
			itemPage.put("page", page);
			itemPage.put("pageCount", count);
			pageArr.put(itemPage);
			obj.put("page", pageArr);
				
			JSONArray arr = new JSONArray();
			JSONObject item = new JSONObject();
			// Price becomes the range 0 to price and level becomes "star", both as strings. A
			// value of 0 leaves that key out.
			if (price > 0) {
				item.put("minPrice", "0");
				item.put("maxPrice", price + "");
			}
			if(level>0){			
				item.put("star", level + "");
			}
			// The item is added even when it is empty, so the array always has one element and
			// "filters" is always sent, possibly as an empty object.
			arr.put(item);
			if (arr.length() > 0)
				obj.put("filters", arr);
			if (selectedServices != null) {
				int l = selectedServices.size();
				// Joins the service names with commas: ["wifi","parking"] gives "wifi,parking",
				// and an empty list gives "".
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < l; i++) {
					if (sb.length() > 0)
						sb.append(",");
					sb.append(selectedServices.get(i));
				}

				obj.put("services", sb.toString());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Stripping the brackets turns each one-element array into a plain object:
		// {"page":[{"page":1,"pageCount":20}]} becomes {"page":{"page":1,"pageCount":20}}.
		return obj.toString().replace("[", "").replace("]", "");
	}
	
	final void nextPage() {
		// The page is incremented before loading, so before() builds the request with the new page
		// number.
		++page;
		loadDataAsync();
	}
	
			
	
	@Override
	public void onClick(View view) {
		// The tapped button takes the active style and shows its arrow, while the other button is
		// hidden and reset. Repeated taps on the same button flip the direction: price goes DESC
		// on the first tap and ASC on the second, and level goes ASC and then DESC. search() then
		// queries again with the new orderBy.
		int viewId=view.getId();
		switch(viewId){
		case R.id.list_order_price_layout:
			levelOrderClicks=0;
			levelOrderImage.setVisibility(View.GONE);
			levelOrderLayout.setBackgroundResource(R.color.list_order_bg);
			levelOrderText.setTextColor(blueColor);
			priceOrderClicks+=1;
			priceOrderImage.setVisibility(View.VISIBLE);
			priceOrderLayout.setBackgroundResource(R.color.white);
			priceOrderText.setTextColor(blackColor);
			if(priceOrderClicks%2==1){
				orderBy="FINDPRICE DESC";
				priceOrderImage.setImageResource(R.drawable.list_order_desc);
			}else{
				orderBy="FINDPRICE ASC";
				priceOrderImage.setImageResource(R.drawable.list_order_asc);
			}
			search();
			break;
		case R.id.list_order_level_layout:
			priceOrderClicks=0;
			priceOrderImage.setVisibility(View.GONE);
			priceOrderLayout.setBackgroundResource(R.color.list_order_bg);
			priceOrderText.setTextColor(blueColor);
			levelOrderClicks+=1;
			levelOrderImage.setVisibility(View.VISIBLE);
			levelOrderLayout.setBackgroundResource(R.color.white);
			levelOrderText.setTextColor(blackColor);	
			if(levelOrderClicks%2==1){
				orderBy="HOTELLEVEL ASC";
				levelOrderImage.setImageResource(R.drawable.list_order_asc);
			}else{
				orderBy="HOTELLEVEL DESC";
				levelOrderImage.setImageResource(R.drawable.list_order_desc);
			}
			search();
			break;
	
		}
	}
	
	/**
	 * Replaces the contents of hotelList with the given hotels but does not notify the adapter.
	 * The name sort runs only when orderBy mentions HOTELNAME, which this class never assigns, and
	 * it sorts the caller's list in place.
	 */
	public void setHotelList(List<HotelData> hotels) {
		hotelList.clear();
		
       if(orderBy.contains("HOTELNAME")){
    	   ItemComparator comparator=null;;
    	   if(orderBy.contains(" DESC")){
    		   comparator=new ItemComparator(2," DESC");
    	   }else{
    		   comparator=new ItemComparator(2," ASC");
    	   }
    	   Collections.sort(hotels,comparator);
       }
		if(!hotels.isEmpty()){
			for(HotelData hotel:hotels){
				hotelList.add(hotel);
			}
			
		}
			
	}
	
	/**
	 * Builds a parameterized WHERE clause from the current filters. For example, keyword "sea",
	 * services [wifi], level 4 and price 500 give "HOTELNAME like ? AND OTHERSERVER like ? AND
	 * HOTELLEVEL=? AND FINDPRICE<=?" with the arguments ["%sea%","%wifi%","4","500"]. With no
	 * filters the clause is empty.
	 */
	public boolean search() {
		hotelList.clear();
		
		boolean isOk = false;
		StringBuilder conditionSb =new StringBuilder();
		List<String> selects=new ArrayList<String>(2);
		String keyword=FileUtil.emptyToNull(keywordEdit.getText().toString());
		if(keyword!=null){
			conditionSb.append("HOTELNAME like ?");
			selects.add("%"+keyword+"%");
		}
		if(selectedServices!=null && selectedServices.size()>0){
			if (conditionSb.length() > 0) {
				conditionSb.append(" AND ");
			}
			
			// Every selected service must appear, because the conditions are joined with AND, each
			// as a substring match.
			for(int i=0,size=selectedServices.size();i<size;i++){
				if(i>0){
					conditionSb.append(" AND ");
				}
				conditionSb.append("OTHERSERVER like ?");
				selects.add("%"+selectedServices.get(i)+"%");
			}
		}
		
		if(level>0){
			if (conditionSb.length() > 0) {
				conditionSb.append(" AND ");
			}
			conditionSb.append("HOTELLEVEL=?");
			selects.add(level+"");
		}
		if(price>0){
			if (conditionSb.length() > 0) {
				conditionSb.append(" AND ");
			}
			conditionSb.append("FINDPRICE<=?");
			selects.add(price+"");
		}
		
		List<HotelData> hotels=hotelManager.queryHotels(conditionSb.toString(),selects.toArray(new String[]{}), orderBy);
		
		if(!hotels.isEmpty()){
			isOk = true;
			for(HotelData hotel:hotels){
				hotelList.add(hotel);
			}
			
		}
		
		// The adapter is notified even when nothing matched, so the emptied list is redrawn. The
		// method returns true only when at least one row was found.
		adapter.notifyDataSetChanged();
		return isOk;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
			// The position is shifted down by one before the lookup. A null result, for a row with
			// no hotel, is ignored.
			HotelData hotel=adapter.getHotelAt(position-1);
			if(hotel!=null){
				HotelInfoActivity.start(getActivity(), hotel.getName(), hotel.getId());
			}
	}

}
